/*
 * Robolectric tests of StickerActivity, which shows ImageActivity's snapshot and lays stickers, a
 * background and text over it in f_img, then saves the result. setUp first puts the static state
 * in place: a 200×300 snapshot, an empty featured list and the default typeface. It then builds a
 * fresh activity for each test. Gestures are sent with Host.touch and checked through the image
 * matrix or a sticker's translation. Text goes through a real TextActivity started with request
 * code 1, whose result is handed back by hand. Saving is checked through the static path, size and
 * bitmap the activity keeps after writing.
 */
package com.belvavik.girlsaree.photosuiteditor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.girlsaree.photosuiteditor.Host;
import com.belvavik.girlsaree.photosuiteditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.photoeditor.core.StickerView;
import app.photoeditor.model.FeaturedItem;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StickerActivity activity;

    @Before
    public void setUp() {
        ImageActivity.snapshotBitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        ImageActivity.snapshotBitmap.eraseColor(Color.BLUE);
        MainActivity.featuredList.clear();
        // Without this reset, the typeface would be whatever an earlier test left in this static.
        TextActivity.typeface = Typeface.DEFAULT;
        // The activity is built last, so the snapshot is already in place when it shows it.
        activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private StickerView addSticker(int gallery) {
        Gallery g = (Gallery) view(gallery);
        int before = activity.f_img.getChildCount();
        // Position 2 is passed with child 0 as the view. The new sticker is appended to f_img, so
        // it is found at the index equal to the old child count.
        g.performItemClick(g.getChildAt(0), 2, g.getItemIdAtPosition(2));
        assertEquals(before + 1, activity.f_img.getChildCount());
        return (StickerView) activity.f_img.getChildAt(before);
    }

    private static Bitmap bitmapOf(ImageView image) {
        // This throws ClassCastException if the drawable is not a BitmapDrawable.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** The snapshot is shown; one finger drags it, two pinch and turn it. */
    @Test
    public void snapshotDragsPinchesAndTurns() {
        ImageView image = (ImageView) view(R.id.iv_movImg);
        // The image shows the very bitmap object, not a copy.
        assertSame(ImageActivity.snapshotBitmap, bitmapOf(image));
        Host.touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        Host.touch(image, MotionEvent.ACTION_MOVE, 130, 80);
        Host.touch(image, MotionEvent.ACTION_UP, 130, 80);
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // Matrix values 2 and 5 are the x and y translation. The drag from (100,100) to (130,80)
        // moves the picture by exactly (30,-20).
        assertEquals(30, values[2], 0.01);
        assertEquals(-20, values[5], 0.01);
        Host.touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        // (1 << 8) puts pointer index 1 in the action's pointer-index bits. The second finger goes
        // down at (200,100), 100 pixels right of the first.
        Host.touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 100, 200, 100);
        // Moving the second finger to (100,250) turns the finger vector from (100,0) into (0,150).
        // It is 1.5 times as long and turned 90 degrees.
        Host.touch(image, MotionEvent.ACTION_MOVE, 100, 100, 100, 250);
        float[] unit = {1, 0};
        // mapVectors ignores translation, so the unit x vector becomes (0,1.5), which shows the
        // scale and the quarter turn together.
        image.getImageMatrix().mapVectors(unit);
        assertEquals(0, unit[0], 0.01);
        assertEquals(1.5, unit[1], 0.01);
    }

    /** The sticker panel's four tabs show their galleries; a tap adds a sticker that a touch selects and drags. */
    @Test
    public void stickerTabsAddMovableStickers() {
        view(R.id.lyout_sticker).performClick();
        assertEquals(View.VISIBLE, view(R.id.cat_sti).getVisibility());
        // Each row holds a tab button, the sub-category layout it shows and the gallery inside
        // that layout.
        int[][] tabs = {{R.id.lyout_emoji, R.id.subcate_hair, R.id.gal_emoji}, {R.id.lyout_heart, R.id.subcate_cap, R.id.gal_heart},
                {R.id.lyout_mix, R.id.subcate_glass, R.id.gal_mix}, {R.id.lyout_bd, R.id.subcate_tatto, R.id.gal_bd}};
        for (int[] tab : tabs) {
            view(tab[0]).performClick();
            for (int[] other : tabs) {
                // other == tab compares array identity. Exactly the clicked tab's layout must be
                // visible and the other three hidden.
                assertEquals(other == tab ? View.VISIBLE : View.GONE, view(other[1]).getVisibility());
            }
            addSticker(tab[2]);
        }
        StickerView sticker = (StickerView) activity.f_img.getChildAt(activity.f_img.getChildCount() - 1);
        // A sticker has no foreground until it is touched. The foreground appearing marks it as
        // selected.
        assertNull(sticker.getForeground());
        Host.touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        Host.touch(sticker, MotionEvent.ACTION_MOVE, 40, 25);
        assertNotNull(sticker.getForeground());
        // The drag from (10,10) to (40,25) shifts the sticker by (30,15).
        assertEquals(30, sticker.getTranslationX(), 0.01);
        assertEquals(15, sticker.getTranslationY(), 0.01);
    }

    /** A tap in the background gallery sets bg_img. */
    @Test
    public void backgroundGallerySetsBackground() {
        view(R.id.lyout_bg).performClick();
        assertEquals(View.VISIBLE, view(R.id.lyout_bg_img).getVisibility());
        Gallery g = (Gallery) view(R.id.gal_bg);
        g.performItemClick(g.getChildAt(0), 3, g.getItemIdAtPosition(3));
        Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), R.drawable.b04);
        // Decoding makes a new bitmap, so sameAs compares pixels rather than identity.
        assertTrue(expected.sameAs(bitmapOf((ImageView) view(R.id.bg_img))));
    }

    private TextActivity openTextActivity() {
        view(R.id.lyout_text).performClick();
        // The text button starts TextActivity for a result under request code 1. Robolectric does
        // not launch it, so it is built here from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(TextActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(TextActivity.class, started.intent).setup().get();
    }

    /** TextActivity takes text, size, colour and font; Done adds the text sticker to f_img, in the text box's font, or in the tapped one. */
    @Test
    public void textActivityAddsTextSticker() throws Exception {
        // Size-bar progress 40 is expected to give text size 50 (see width). Colour-bar progress
        // 120 is expected to give the hue-120 colour looked for below.
        TextActivity text = openTextActivity();
        ((SeekBar) text.findViewById(R.id.text_size)).setProgress(40);
        ((SeekBar) text.findViewById(R.id.text_color)).setProgress(120);
        // The sticker's picture must be exactly as wide as "Hello" measured in the text box's
        // current typeface.
        assertEquals(width(TextActivity.textView.getTypeface()), textSticker(text).getWidth());

        text = openTextActivity();
        RecyclerView fonts = text.findViewById(R.id.font_list);
        fonts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.font_lyout).performClick();
        // scrolling the list binds its rows again
        fonts.getAdapter().notifyDataSetChanged();
        // Idling runs the rebinding before Done is pressed. The sticker must still use the tapped
        // font afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = textSticker(text);
        // Row 0 stands for the first file listed in the assets' fonts folder.
        assertEquals(width(Typeface.createFromAsset(app.getAssets(), "fonts/" + app.getAssets().list("fonts")[0])), bitmap.getWidth());
        // This second TextActivity sets neither bar. The width is still taken at size 50 and the
        // hue-120 colour is still looked for, so both settings carry over from the first
        // TextActivity.
        int green = Color.HSVToColor(new float[]{120, 1, 1});
        boolean coloured = false;
        // The whole bitmap is scanned, and any single pixel of exactly that colour counts.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                coloured |= bitmap.getPixel(x, y) == green;
            }
        }
        assertTrue(coloured);
    }

    /** Types "Hello", presses Done and gives the picture of the text sticker that it adds. */
    private Bitmap textSticker(TextActivity text) {
        ((EditText) text.findViewById(R.id.text_input)).setText("Hello");
        // Done with non-empty text must finish TextActivity with RESULT_OK.
        text.findViewById(R.id.text_done).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        int before = activity.f_img.getChildCount();
        // The result reaches StickerActivity only through receiveResult. Its data is null, so the
        // sticker's text must come from state TextActivity left behind, not from the result
        // intent.
        shadowOf(activity).receiveResult(new Intent(activity, TextActivity.class), Activity.RESULT_OK, null);
        assertEquals(before + 1, activity.f_img.getChildCount());
        // The text picture is held by the ImageView that is the StickerView's first child.
        return bitmapOf((ImageView) ((StickerView) activity.f_img.getChildAt(before)).getChildAt(0));
    }

    /** The width of "Hello" at the size that the size bar set, in the font. */
    private static int width(Typeface font) {
        // Size 50 is what the test expects size-bar progress 40 to have set.
        Paint paint = new Paint();
        paint.setTextSize(50);
        paint.setTypeface(font);
        // Adding 0.5 before the cast rounds to the nearest integer, so 123.6 becomes 124.
        return (int) (paint.measureText("Hello") + 0.5f);
    }

    /** An empty text gives a toast and no result; a cancelled TextActivity adds nothing. */
    @Test
    public void emptyOrCancelledTextAddsNothing() {
        TextActivity text = openTextActivity();
        ((EditText) text.findViewById(R.id.text_input)).setText("");
        // With empty text, Done shows a toast and the activity stays open with no result.
        text.findViewById(R.id.text_done).performClick();
        assertEquals("Please enter a text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        int before = activity.f_img.getChildCount();
        // A cancelled result must leave f_img unchanged.
        shadowOf(activity).receiveResult(new Intent(activity, TextActivity.class), Activity.RESULT_CANCELED, null);
        assertEquals(before, activity.f_img.getChildCount());
    }

    /** Save draws f_img on the UI thread, writes it as a JPEG into the app's folder, keeps path and size, deselects stickers and opens Share_Activity. */
    @Test
    public void saveWritesJpegAndOpensShare() {
        StickerView sticker = addSticker(R.id.gal_emoji);
        // A touch selects the sticker, so the save has to deselect it.
        Host.touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        assertNotNull(sticker.getForeground());
        // Host.drawThreads records the threads on which f_img is drawn. The set compared below
        // must be the main thread alone.
        List<Thread> drawn = Host.drawThreads(activity.f_img);
        shadowOf(app).clearNextStartedActivities();
        view(R.id.img_save).performClick();
        // Nothing the save wrote is read until a started activity has been recorded.
        Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Share_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Collections.singleton(Looper.getMainLooper().getThread()), new HashSet<>(drawn));
        // The sticker must be deselected by the time f_img is drawn. The last check looks at the
        // pixel just inside the sticker's top-left corner of mBit.
        assertNull(sticker.getForeground());
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        File file = new File(StickerActivity.savedimgpath_activity);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Girl Saree Photo Suit"), file.getParentFile());
        // saveBitmapSize must equal the byte length of the written file.
        assertEquals(StickerActivity.saveBitmapSize, file.length());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile reads only the header. It fills in the mime type and
        // size without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // The JPEG has f_img's own width and height.
        assertEquals(activity.f_img.getWidth(), options.outWidth);
        assertEquals(activity.f_img.getHeight(), options.outHeight);
        int frame = StickerActivity.mBit.getPixel((int) sticker.getX() + 1, (int) sticker.getY() + 1);
        assertNotEquals(Color.rgb(255, 193, 7), frame);
    }

    /** Back closes an open panel first, then offers the exit dialog; No dismisses, Yes finishes. */
    @Test
    public void backClosesPanelThenExitDialog() {
        view(R.id.lyout_sticker).performClick();
        activity.onBackPressed();
        // The first back only hides the open panels and shows no dialog.
        assertEquals(View.GONE, view(R.id.cat_sti).getVisibility());
        assertEquals(View.GONE, view(R.id.rel_items).getVisibility());
        // getLatestDialog gives null because no dialog has been shown in this test yet.
        assertNull(ShadowDialog.getLatestDialog());
        view(R.id.s_back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // dAdLayout stays hidden because setUp left featuredList empty.
        assertEquals(View.GONE, dialog.findViewById(R.id.dAdLayout).getVisibility());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    /** With a featured app loaded, the exit dialog shows it and a tap opens its store page. */
    @Test
    public void exitDialogShowsFeaturedApp() {
        FeaturedItem item = new FeaturedItem();
        item.title = "Featured Frames";
        item.description = "Frames for every photo";
        item.buttonText = "Install";
        item.packageName = "com.example.featured";
        // The item is added after the activity was created, so the list is read when back is
        // pressed, not at creation.
        MainActivity.featuredList.add(item);
        activity.onBackPressed();
        Host.checkPromotedApp(ShadowDialog.getLatestDialog(), R.id.txt_back, "Featured Frames", "com.example.featured");
    }
}
