/*
 * Drives ImageActivity through its editing tools under Robolectric: moving and pinching the photo,
 * choosing a suit in SelectSuit, tinting, picking and cropping a new photo, flipping, erasing in
 * GPS_EraseActivity, saving to StickerActivity, the exit dialog and the ad banner. Each test
 * starts a fresh activity from the helper's photo URI. The activity keeps its state in static
 * fields such as selectedBitmap and suitImage, so the tests read those fields directly and setUp
 * resets the rest first. A child activity's result is passed back with receiveResult using the
 * intent the parent started, so each flow runs in the order the app would see it.
 */
package com.belvavik.girlsaree.photosuiteditor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.girlsaree.photosuiteditor.Host;
import com.belvavik.girlsaree.photosuiteditor.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.photoeditor.model.BannerItem;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ImageActivity a;

    @Before
    public void setUp() throws Exception {
        // ImageActivity and MainActivity keep these in static fields that outlive an activity.
        // Each must be reset here, or an open panel, a snapshot or banners left by an earlier test
        // would change what this test sees.
        ImageActivity.panelVisible = false;
        ImageActivity.snapshotBitmap = null;
        MainActivity.bannerList.clear();
        Intent start = new Intent(app, ImageActivity.class).setData(Host.photo());
        // setup() runs create, start and resume, so the photo from the URI is already loaded when
        // a test begins.
        a = Robolectric.buildActivity(ImageActivity.class, start).setup().get();
    }

    /** The photo shows under suit f1; one finger drags it, two pinch it. */
    @Test
    public void photoUnderSuitMovesByTouch() {
        assertEquals(200, ImageActivity.selectedBitmap.getWidth());
        assertEquals(300, ImageActivity.selectedBitmap.getHeight());
        assertSame(ImageActivity.selectedBitmap, bitmapOf(a.movImage));
        assertEquals(R.drawable.f1, shadowOf(ImageActivity.suitImage.getDrawable()).getCreatedFromResId());
        // One finger moving from (10,10) to (40,30) shifts the photo by (30,20), which is what the
        // translation asserts below expect.
        Host.touch(a.movImage, MotionEvent.ACTION_DOWN, 10, 10);
        Host.touch(a.movImage, MotionEvent.ACTION_MOVE, 40, 30);
        Host.touch(a.movImage, MotionEvent.ACTION_UP, 40, 30);
        assertEquals(30f, a.movImage.getTranslationX(), 0.01f);
        assertEquals(20f, a.movImage.getTranslationY(), 0.01f);
        Host.touch(a.movImage, MotionEvent.ACTION_DOWN, 0, 0);
        // The second pointer goes down 50 pixels from the first and then moves to 100 pixels away.
        // The spacing doubles from 50 to 100, giving the expected scale of 2 on both axes.
        Host.touch(a.movImage, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 0, 50, 0);
        Host.touch(a.movImage, MotionEvent.ACTION_MOVE, 0, 0, 100, 0);
        assertEquals(2f, a.movImage.getScaleX(), 0.01f);
        assertEquals(2f, a.movImage.getScaleY(), 0.01f);
    }

    /** SelectSuit puts the tapped suit on suit_image, untinted, and closes. */
    @Test
    public void suitListPutsTappedSuit() {
        // Clearing the queue makes the next started activity the one this click opens.
        shadowOf(app).clearNextStartedActivities();
        a.suitLayout.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectSuit.class.getName(), started.getComponent().getClassName());
        // A tint is set first, so the null filter asserted after the tap shows that the tap
        // removes it.
        ImageActivity.suitImage.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        SelectSuit s = Robolectric.buildActivity(SelectSuit.class, started).setup().get();
        RecyclerView list = s.findViewById(R.id.suit_list);
        // Tapping position 1 is expected to give drawable f2.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        assertEquals(R.drawable.f2, shadowOf(ImageActivity.suitImage.getDrawable()).getCreatedFromResId());
        assertNull(ImageActivity.suitImage.getColorFilter());
        assertTrue(s.isFinishing());
    }

    /** The bars tint the suit; Done keeps it, Cancel clears it; Back key or button closes the panel first. */
    @Test
    public void colourPanelTintsSuit() {
        a.colorLayout.performClick();
        assertEquals(View.VISIBLE, a.colorEffectLayout.getVisibility());
        // Moving one bar is enough to set a colour filter while the panel is open.
        a.redBar.setProgress(100);
        assertNotNull(ImageActivity.suitImage.getColorFilter());
        a.doneFilterButton.performClick();
        assertEquals(View.GONE, a.colorEffectLayout.getVisibility());
        assertNotNull(ImageActivity.suitImage.getColorFilter());
        // Cancel is tried after reopening, so the filter it clears is the one Done kept.
        a.colorLayout.performClick();
        a.cancelFilterButton.performClick();
        assertNull(ImageActivity.suitImage.getColorFilter());
        a.colorLayout.performClick();
        a.onBackPressed();
        assertEquals(View.GONE, a.colorEffectLayout.getVisibility());
        a.colorLayout.performClick();
        a.backButton.performClick();
        assertEquals(View.GONE, a.colorEffectLayout.getVisibility());
        // Closing the panel by either back route must not also show the exit dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Image picks, crops and replaces the photo; a pick without data gives a toast. */
    @Test
    public void imagePickCropsAndReplacesPhoto() throws Exception {
        a.imageLayout.performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        // A result intent with no data must give the error toast.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Error on selected image", ShadowToast.getTextOfLatestToast());
        Uri other = Host.photo("other.png", 120, 80, Color.BLUE);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(other));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // Picking a 120 by 80 image starts the crop with request code 203. The cropper's own
        // result is passed back unchanged, and the new photo's size shows that it replaced the 200
        // by 300 one.
        assertEquals(203, crop.requestCode);
        Activity c = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(a).receiveResult(crop.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals(120, ImageActivity.selectedBitmap.getWidth());
        assertEquals(80, ImageActivity.selectedBitmap.getHeight());
        assertSame(ImageActivity.selectedBitmap, bitmapOf(a.movImage));
    }

    /** Flip mirrors the photo and back; with no photo a toast asks for one. */
    @Test
    public void flipMirrorsAndBack() {
        a.flipLayout.performClick();
        assertEquals(-1f, a.movImage.getScaleX(), 0f);
        a.flipLayout.performClick();
        assertEquals(1f, a.movImage.getScaleX(), 0f);
        // Clearing the drawable leaves no photo, so the third flip must only toast and leave the
        // scale at 1.
        a.movImage.setImageDrawable(null);
        a.flipLayout.performClick();
        assertEquals("Please Select Image...", ShadowToast.getTextOfLatestToast());
        assertEquals(1f, a.movImage.getScaleX(), 0f);
    }

    /** The eraser clears pixels under the finger and Done shows them on mov_img, with what lies behind showing through; Back keeps the photo. */
    @Test
    public void eraserErasesPhoto() {
        Bitmap before = ImageActivity.selectedBitmap;
        a.eraserLayout.performClick();
        IntentForResult er = shadowOf(a).getNextStartedActivityForResult();
        // Request code 107 is expected for the eraser.
        assertEquals(107, er.requestCode);
        GPS_EraseActivity back = erase(er.intent);
        // Back gives up the stroke. mov_img keeps the same bitmap and that bitmap has no
        // transparent pixel, so the stroke did not reach the photo without Done.
        back.onBackPressed();
        shadowOf(a).receiveResult(er.intent, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        assertSame(before, bitmapOf(a.movImage));
        assertFalse(hasClearPixel(before));
        GPS_EraseActivity done = erase(er.intent);
        done.findViewById(R.id.erase_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        // selectedBitmap already holds the erased pixels before the parent receives the result,
        // because both activities use this static field.
        assertTrue(hasClearPixel(ImageActivity.selectedBitmap));
        shadowOf(a).receiveResult(er.intent, Activity.RESULT_OK, shadowOf(done).getResultIntent());
        assertSame(ImageActivity.selectedBitmap, bitmapOf(a.movImage));
        // where the stroke began, beside the suit: from the eraser's view into the photo, then into the frame
        Matrix toPhoto = new Matrix();
        // Inverting the eraser view's image matrix takes the touch point (60,60) into photo
        // pixels. mov_img's image matrix then takes that point into mov_img's coordinates, which
        // framePixel reads as frame coordinates.
        done.eraseImage.getImageMatrix().invert(toPhoto);
        float[] spot = {60, 60};
        toPhoto.mapPoints(spot);
        a.movImage.getImageMatrix().mapPoints(spot);
        // If the spot was cleared, hiding mov_img must not change the frame's pixel there, because
        // what lies behind already shows through.
        int shown = framePixel(spot);
        a.movImage.setVisibility(View.INVISIBLE);
        assertEquals(framePixel(spot), shown);
    }

    /**
     * Renders frameLayout into a bitmap of the same size and reads one pixel. The float point is
     * truncated to ints, and a point outside the frame makes getPixel throw.
     */
    private int framePixel(float[] spot) {
        Bitmap frame = Bitmap.createBitmap(a.frameLayout.getWidth(), a.frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        a.frameLayout.draw(new Canvas(frame));
        return frame.getPixel((int) spot[0], (int) spot[1]);
    }

    /** Save snapshots frm_lyout on the UI thread and opens StickerActivity; denied permissions give a toast. */
    @Test
    public void saveSnapshotsAndOpensStickers() {
        a.saveButton.performClick();
        // Before permissions are granted, the click only gives a toast.
        assertEquals("Allow Permission First !", ShadowToast.getTextOfLatestToast());
        Host.grantPermissions();
        // Every thread recorded while the frame draws must be the main looper's thread, which the
        // set comparison below checks.
        List<Thread> drawn = Host.drawThreads(a.frameLayout);
        shadowOf(app).clearNextStartedActivities();
        a.saveButton.performClick();
        // The test waits for the started activity instead of reading it at once, because the start
        // may come after the click returns.
        Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(StickerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Collections.singleton(Looper.getMainLooper().getThread()), new HashSet<>(drawn));
        assertEquals(a.frameLayout.getWidth(), ImageActivity.snapshotBitmap.getWidth());
        assertEquals(a.frameLayout.getHeight(), ImageActivity.snapshotBitmap.getHeight());
    }

    /** Back with no panel open offers to go back, with a banner, also after Done closed the panel; No dismisses, Yes finishes. */
    @Test
    public void backOffersExit() {
        BannerItem banner = Host.banner();
        MainActivity.bannerList.add(banner);
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The first dialog shows the added banner under txt_back, and the activity stays open
        // until Yes is pressed.
        Host.checkPromotedApp(d, R.id.txt_back, "Pixel Collage", banner.packageName);
        assertFalse(a.isFinishing());
        // Opening the panel and closing it with Done must leave the back button free to offer exit
        // again. A new dialog, not the earlier one, shows this.
        a.colorLayout.performClick();
        a.doneFilterButton.performClick();
        a.backButton.performClick();
        Dialog d2 = ShadowDialog.getLatestDialog();
        assertNotSame(d, d2);
        d2.findViewById(R.id.btn_yes).performClick();
        assertTrue(a.isFinishing());
    }

    /** The banner is requested after layout; with no ad the placement and loading text hide. */
    @Test
    public void bannerWithoutAdHides() {
        // Idling runs the work posted after layout, which is where the banner is requested.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.adContainer.getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.dAdPlacement).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.dLoading).getVisibility());
    }

    /**
     * Starts the eraser from the intent the parent sent and draws one diagonal stroke in its view,
     * from (60,60) to (140,140). The caller then chooses Back or Done.
     */
    private GPS_EraseActivity erase(Intent intent) {
        GPS_EraseActivity e = Robolectric.buildActivity(GPS_EraseActivity.class, intent).setup().get();
        Host.touch(e.eraseImage, MotionEvent.ACTION_DOWN, 60, 60);
        Host.touch(e.eraseImage, MotionEvent.ACTION_MOVE, 140, 140);
        Host.touch(e.eraseImage, MotionEvent.ACTION_UP, 140, 140);
        return e;
    }

    /**
     * The cast throws if the view holds anything but a BitmapDrawable, so a photo that is not a
     * bitmap fails the test.
     */
    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Copies all pixels row by row, with a stride equal to the width, and stops at the first pixel
     * with alpha 0. A fully opaque bitmap has every pixel scanned and gives false.
     */
    private static boolean hasClearPixel(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        for (int p : px) {
            if (Color.alpha(p) == 0) {
                return true;
            }
        }
        return false;
    }
}
