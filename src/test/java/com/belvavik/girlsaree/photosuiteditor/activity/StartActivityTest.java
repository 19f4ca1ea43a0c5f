/*
 * Robolectric tests that drive StartActivity through its real views and check the intents, toasts
 * and dialogs it produces. The app list comes from the "service" default shared preference.
 * start() writes that preference before each activity is built, and in the first test a real
 * MainActivity run fills it from a local app service. Static lists on MainActivity are shared with
 * the activity and are emptied before every test. Permission-gated buttons are tried first without
 * and then with Host.grantPermissions. Activity results are handed back by hand through
 * receiveResult.
 */
package com.belvavik.girlsaree.photosuiteditor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.girlsaree.photosuiteditor.Host;
import com.belvavik.girlsaree.photosuiteditor.R;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpServer;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.photoeditor.model.BannerItem;
import b.d.b.a.a.b_2;
import b.d.b.a.a.i;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The lists are static, so entries one test adds can still be there in the next unless they
     * are emptied here. backShowsExitDialog, for one, adds a banner.
     */
    @Before
    public void reset() {
        MainActivity.serviceList.clear();
        MainActivity.bannerList.clear();
    }

    /**
     * commit() writes before buildActivity runs, so onCreate already sees the value. putString
     * with null removes the key, so start(null) gives an activity with no cached list at all.
     */
    private StartActivity start(String cached) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("service", cached).commit();
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * This works only for explicit intents. An implicit one has no component, so getComponent()
     * gives null and the call throws.
     */
    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The list MainActivity cached is shown in m_recAds; a tap opens that app's store page. */
    @Test
    public void cachedListIsShownAndOpensStorePage() throws Exception {
        HttpServer server = Host.startAppService("API_SECRET");
        // The service runs only until MainActivity has fetched the list and stored it under
        // "service".
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            Host.waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(app).contains("service"));
        } finally {
            server.stop(0);
            // Proxy properties are JVM-wide and steer every later HttpURLConnection. Clearing them
            // keeps later tests from sending requests to a server that has stopped.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        // The activity is built directly rather than through start(), because start() would
        // overwrite the preference MainActivity just wrote.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView list = activity.adsRecyclerView;
        // Rows are laid out after creation, so the test waits until row 1 exists before reading
        // it.
        Host.waitUntil(() -> list.getChildCount() > 1);
        assertEquals(6, list.getAdapter().getItemCount());
        // Row 1 shows apps entry 1, so adapter positions map one-to-one onto the apps list.
        assertEquals(activity.apps.get(1).name, ((TextView) list.getChildAt(1).findViewById(R.id.txtName)).getText());
        // Host.started gives the intent that a click on the view starts, or null when none is
        // started. Its data must be Host.STORE followed by the row's package name.
        assertEquals(Host.STORE + activity.apps.get(1).packageName, Host.started(list.getChildAt(1)).getDataString());
    }

    /** No preference, empty text or an empty list give no list; lenient JSON is read; a trailing token fails. */
    @Test
    public void cachedListRules() {
        // null removes the key, "" is blank text and "[]" is an empty array. In all three cases
        // the adapter is never set, so getAdapter() stays null rather than holding zero items.
        for (String cached : Arrays.asList(null, "", "[]")) {
            assertNull(start(cached).adsRecyclerView.getAdapter());
        }
        // Unquoted keys, single quotes and an unquoted value are all accepted, so the cached text
        // is read leniently.
        StartActivity lenient = start("[{name:'Quick Notes',packageName:com.example.quicknotes}]");
        assertEquals("com.example.quicknotes", lenient.apps.get(0).packageName);
        assertEquals(1, lenient.adsRecyclerView.getAdapter().getItemCount());
        // A token after the array is still rejected. The JsonSyntaxException is not caught by the
        // activity and comes out of setup().
        assertThrows(JsonSyntaxException.class, () -> start("[{\"name\":\"Quick Notes\"}] x"));
    }

    /** Gallery pick (request 1) -> crop (203) -> ImageActivity with the cropped image. */
    @Test
    public void pickCropAndOpenImageActivity() throws Exception {
        Host.grantPermissions();
        StartActivity activity = start(null);
        activity.findViewById(R.id.lin_start).performClick();
        // The click starts the gallery pick under request code 1.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // A RESULT_OK carrying a photo makes the activity start the cropper under request code
        // 203.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Host.photo()));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), name(crop.intent));
        // The cropper really runs from the recorded intent, so the result intent and code passed
        // back are the ones it set itself.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        Intent result = shadowOf(cropper).getResultIntent();
        Uri cropped = ((CropImage.ActivityResult) result.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT")).c;
        // Earlier starts are dropped, so the next intent read is the one the crop result triggers.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), result);
        Intent image = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), name(image));
        assertEquals(cropped, image.getData());
    }

    /** A pick without data and denied permissions give their toasts. */
    @Test
    public void pickWithoutDataAndDeniedPermissions() {
        StartActivity activity = start(null);
        activity.findViewById(R.id.lin_start).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("Allow Permission First !", ShadowToast.getTextOfLatestToast());
        Host.grantPermissions();
        activity.findViewById(R.id.lin_start).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A RESULT_OK with an empty intent has no data Uri. The activity answers with an error
        // toast and does not start the cropper.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("Error on selected image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** My creations opens MyCreationActivity when permissions are granted; else a toast. */
    @Test
    public void creationsOpensMyCreationActivity() {
        StartActivity activity = start(null);
        assertNull(Host.started(activity.findViewById(R.id.lyout_creation)));
        assertEquals("Allow Permission First !", ShadowToast.getTextOfLatestToast());
        Host.grantPermissions();
        assertEquals(MyCreationActivity.class.getName(), name(Host.started(activity.findViewById(R.id.lyout_creation))));
    }

    /** Share text, store page and privacy page; no store app gives a toast. */
    @Test
    public void shareRateAndPrivacy() {
        // The string is the page the privacy button must open.
        Host.checkShareRateAndPrivacy(start(null), "https://sites.example/view/privacy-policy");
    }

    /** Back shows the exit dialog with a banner that opens its store page; No dismisses, Yes finishes. */
    @Test
    public void backShowsExitDialog() {
        BannerItem banner = Host.banner();
        // The banner is added before the activity is built, so it is in the static list whenever
        // the activity reads it.
        MainActivity.bannerList.add(banner);
        StartActivity activity = start(null);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Host.checkPromotedApp(dialog, R.id.txt_exit, "Pixel Collage", banner.packageName);
        Host.checkPlainExit(activity);
    }

    /** No native ad fills, the loading text hides; a closed interstitial goes on with the set-aside flow. */
    @Test
    public void adsWithoutFillAndClosedInterstitial() throws Exception {
        StartActivity activity = start(null);
        // Idling runs whatever was posted to the main looper after creation, so any ad load result
        // has arrived before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.dLoading).getVisibility());
        // the listener that the activity registered on its interstitial hears that the ad closed
        Field registered = i.class.getDeclaredField("listener");
        registered.setAccessible(true);
        b_2 listener = (b_2) registered.get(activity.interstitialAd);
        // pendingAction has not been set by the test yet, so closing the ad must open
        // ImageActivity with this Uri.
        activity.ImageUri = Host.photo();
        shadowOf(app).clearNextStartedActivities();
        listener.c();
        Intent image = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), name(image));
        assertEquals(activity.ImageUri, image.getData());
        Host.grantPermissions();
        // pendingAction 1 sends the same close callback down the My creations path instead. That
        // path needs permissions, hence the grant above.
        activity.pendingAction = 1;
        listener.c();
        assertEquals(MyCreationActivity.class.getName(), name(shadowOf(app).getNextStartedActivity()));
    }
}
