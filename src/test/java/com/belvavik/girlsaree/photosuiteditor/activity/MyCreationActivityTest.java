/*
 * Checks MyCreationActivity's grid of images saved in the app's folder under external storage, and
 * the Grid_SingleView_Activity pager opened from it, with share and delete. Both activities use
 * the static MyCreationActivity.imagePaths and creationGrid, so a delete in the pager shows in a
 * grid activity built earlier. setUp clears the list before each test. save writes images with
 * seeded random pixels, pager opens the pager directly with an "id" extra, and deleteDialog and
 * press drive the delete dialog.
 */
package com.belvavik.girlsaree.photosuiteditor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.core.content.FileProvider;

import com.belvavik.girlsaree.photosuiteditor.Host;
import com.belvavik.girlsaree.photosuiteditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    private File dir;

    @Before
    public void setUp() throws Exception {
        Host.forgetFileProviderRoots();
        dir = new File(Environment.getExternalStorageDirectory(), "Girl Saree Photo Suit");
        // imagePaths is static and would otherwise keep the previous test's entries.
        MyCreationActivity.imagePaths.clear();
    }

    private File save(String name) throws IOException {
        dir.mkdirs();
        // Seeding with the name's hash gives the same pixels for the same name, so runs repeat
        // exactly.
        Random random = new Random(name.hashCode());
        int[] pixels = new int[100 * 100];
        for (int i = 0; i < pixels.length; i++) {
            // Each of the 100 by 100 pixels is fully opaque, with alpha 0xff, and takes a random
            // 24-bit colour. Noise like this compresses poorly, so the file is far larger than the
            // 1024-byte file the grid must leave out.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 100, 100, Bitmap.Config.ARGB_8888);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the extension: names ending in .png hold PNG data and the rest
            // hold JPEG at quality 90.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private MyCreationActivity creations() {
        return Robolectric.buildActivity(MyCreationActivity.class).setup().get();
    }

    private Grid_SingleView_Activity pager(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Grid_SingleView_Activity.class).putExtra("id", id);
        Grid_SingleView_Activity activity = Robolectric.buildActivity(Grid_SingleView_Activity.class, intent).setup().get();
        // Idling lets the pager build its pages before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private AlertDialog deleteDialog(Grid_SingleView_Activity activity) {
        activity.del_btn.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title check also confirms that the click opened the delete dialog and not some other
        // dialog.
        assertEquals("Delete Image", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs whatever the button posts, such as a page removal or a finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The grid holds the saved images in the coded order, leaving out small and non-image files. */
    @Test
    public void gridShowsSavedImages() throws IOException {
        save("a.jpg");
        save("b.png");
        save("c.jpeg");
        // A 1024-byte .jpg and a 4096-byte .txt are written so they can be left out, one by size
        // and one by type.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "small.jpg"))) {
            out.write(new byte[1024]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "notes.txt"))) {
            out.write(new byte[4096]);
        }
        List<String> expected = new ArrayList<>();
        File[] listed = dir.listFiles();
        // The expected order is the folder listing in reverse, keeping only the a, b and c files
        // by name.
        for (int i = listed.length - 1; i >= 0; i--) {
            if (listed[i].getName().matches("[abc]\\..*")) {
                expected.add(listed[i].toString());
            }
        }
        MyCreationActivity activity = creations();
        GridView grid = activity.findViewById(R.id.cre_grid);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(expected, MyCreationActivity.imagePaths);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_video).getVisibility());
    }

    /** An empty folder shows the empty view; a missing folder gives the toast "Empty Folder". */
    @Test
    public void emptyOrMissingFolder() {
        dir.mkdirs();
        MyCreationActivity activity = creations();
        assertEquals(0, MyCreationActivity.creationGrid.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_video).getVisibility());
        // An existing but empty folder shows only the empty view, with no toast.
        assertNull(ShadowToast.getLatestToast());
        dir.delete();
        activity = creations();
        assertEquals("Empty Folder", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_video).getVisibility());
    }

    /** A tap on an image opens the pager on that image, its pages made. */
    @Test
    public void tapOpensPagerOnThatImage() throws IOException {
        save("a.jpg");
        save("b.jpg");
        save("c.jpg");
        creations();
        GridView grid = MyCreationActivity.creationGrid;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Item 1 is clicked with position 1 and id 1, and the started intent must carry that
        // position as "id".
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Grid_SingleView_Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("id", -1));
        Grid_SingleView_Activity activity = Robolectric.buildActivity(Grid_SingleView_Activity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(3, activity.pager.getAdapter().getCount());
        // Having child views shows that the pages were actually made, not just counted.
        assertTrue(activity.pager.getChildCount() > 0);
    }

    /** Share offers a chooser with the shown image's FileProvider URI. */
    @Test
    public void shareSendsShownImage() throws IOException {
        save("a.jpg");
        save("b.jpg");
        creations();
        Grid_SingleView_Activity activity = pager(1);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity.share_btn.performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected URI is built the same way from the second saved path, with the authority
        // set to the package name plus ".provider".
        Uri expected = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider",
                new File(MyCreationActivity.imagePaths.get(1)));
        assertEquals("com.belvavik.girlsaree.photosuiteditor.provider", expected.getAuthority());
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Yes deletes the file and its page; deleting the last one closes the pager and shows the empty view. */
    @Test
    public void deleteRemovesImageAndPage() throws IOException {
        save("a.jpg");
        save("b.jpg");
        MyCreationActivity creations = creations();
        Grid_SingleView_Activity activity = pager(0);
        File first = new File(MyCreationActivity.imagePaths.get(0));
        // Both pages exist before the first delete, and one page remains after it.
        assertEquals(2, activity.pager.getChildCount());
        press(deleteDialog(activity), DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals(1, MyCreationActivity.imagePaths.size());
        assertEquals(1, activity.pager.getAdapter().getCount());
        assertEquals(1, activity.pager.getChildCount());
        File last = new File(MyCreationActivity.imagePaths.get(0));
        press(deleteDialog(activity), DialogInterface.BUTTON_POSITIVE);
        assertFalse(last.exists());
        // Deleting the only remaining image finishes the pager and shows the empty view in the
        // grid activity built at the start.
        assertTrue(activity.isFinishing());
        assertEquals(View.VISIBLE, creations.findViewById(R.id.empty_video).getVisibility());
    }

    /** No keeps the image and its page. */
    @Test
    public void deleteNoKeepsImage() throws IOException {
        File file = save("a.jpg");
        creations();
        Grid_SingleView_Activity activity = pager(0);
        AlertDialog dialog = deleteDialog(activity);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        // No only dismisses the dialog; the file, the list and the pager all stay.
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(file.toString()), MyCreationActivity.imagePaths);
        assertFalse(activity.isFinishing());
    }
}
