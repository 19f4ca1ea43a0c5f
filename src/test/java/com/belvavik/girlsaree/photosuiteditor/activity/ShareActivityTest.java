/*
 * Checks Share_Activity, which shows a saved picture and offers sharing, home and back. setUp
 * writes a red 120 by 160 bitmap as a JPEG in the app's folder and pads the file to a known
 * length. It then sets StickerActivity's static mBit, savedimgpath_activity and saveBitmapSize
 * before building the activity, which shows that bitmap, path and size. Sharing is checked through
 * the FileProvider URI for that file.
 */
package com.belvavik.girlsaree.photosuiteditor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.belvavik.girlsaree.photosuiteditor.Host;
import com.belvavik.girlsaree.photosuiteditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File file;
    private Share_Activity activity;

    @Before
    public void setUp() throws Exception {
        Host.forgetFileProviderRoots();
        File folder = new File(Environment.getExternalStorageDirectory(), "Girl Saree Photo Suit");
        folder.mkdirs();
        file = new File(folder, "20240101_120000.jpeg");
        StickerActivity.mBit = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        StickerActivity.mBit.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            StickerActivity.mBit.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // a saved picture of known length: 14,423 bytes, 14 KB
        try (RandomAccessFile padded = new RandomAccessFile(file, "rw")) {
            padded.setLength(14423);
        }
        StickerActivity.savedimgpath_activity = file.getAbsolutePath();
        // The size is read from the padded file, so it is 14423 bytes. Dividing by 1024 gives
        // about 14.08, and the label is expected to read 14 KB.
        StickerActivity.saveBitmapSize = (int) file.length();
        activity = Robolectric.buildActivity(Share_Activity.class).setup().get();
        // Clearing the queue lets each test read only the intents its own clicks start.
        shadowOf(app).clearNextStartedActivities();
    }

    /** The saved image, its path and its size are shown. */
    @Test
    public void showsSavedImagePathAndSize() {
        ImageView image = activity.findViewById(R.id.ivFinalImage);
        assertSame(StickerActivity.mBit, ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(file.getAbsolutePath(), ((TextView) activity.findViewById(R.id.img_path)).getText().toString());
        assertEquals("14 KB", ((TextView) activity.findViewById(R.id.img_size)).getText().toString());
    }

    /** Facebook, WhatsApp and Instagram get a send intent with the image's FileProvider URI; a missing app gives a toast. */
    @Test
    public void sharesToEachAppOrToastsWhenMissing() throws Exception {
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".provider", file);
        int[] buttons = {R.id.share_fb, R.id.share_wp, R.id.share_insta};
        String[] packages = {"com.facebook.katana", "com.whatsapp", "com.instagram.android"};
        String[] names = {"Facebook", "WhatsApp", "Instagram"};
        for (int i = 0; i < 3; i++) {
            // With activity checking off, the send intent is recorded even though no app handles
            // it, so its package, stream and flags can be read.
            shadowOf(app).checkActivities(false);
            activity.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, intent.getAction());
            assertEquals(packages[i], intent.getPackage());
            assertEquals(uri, intent.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // Reading through the content resolver shows that the URI reaches the whole file, with
            // the same byte count.
            try (InputStream in = app.getContentResolver().openInputStream(uri)) {
                assertEquals(file.length(), in.readAllBytes().length);
            }
            // With checking on, a start with no handler fails, and the activity is expected to
            // show a toast naming the app instead.
            shadowOf(app).checkActivities(true);
            activity.findViewById(buttons[i]).performClick();
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Share opens the chooser over the image's send intent. */
    @Test
    public void shareButtonOpensChooser() {
        activity.findViewById(R.id.sharebtn).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Home opens StartActivity clearing the task and finishes; Back finishes. */
    @Test
    public void homeClearsTaskAndBackFinishes() {
        activity.findViewById(R.id.img_home).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        // Only these two bits are compared, so other flags on the intent do not matter.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, intent.getFlags() & flags);
        assertTrue(activity.isFinishing());
        // A second activity is built because the first has already finished.
        Share_Activity other = Robolectric.buildActivity(Share_Activity.class).setup().get();
        other.findViewById(R.id.imageBack).performClick();
        assertTrue(other.isFinishing());
    }
}
