/*
 * Runs MainActivity against a local app service started by the helper. It checks that the
 * service's list fills a three-column grid and is cached in default preferences under "service",
 * and that a refused or empty answer leaves the top section hidden. It also covers the offline,
 * start, share, store and exit paths. The lists in MainActivity are static, so reset empties them
 * before each test, and stop shuts down the server and clears proxy properties afterwards.
 */
package com.belvavik.girlsaree.photosuiteditor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.girlsaree.photosuiteditor.Host;
import com.belvavik.girlsaree.photosuiteditor.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.photoeditor.model.BannerItem;
import app.photoeditor.network.ServiceResponseTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void reset() {
        MainActivity.serviceList.clear();
        MainActivity.bannerList.clear();
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        // Clearing both proxy properties keeps any proxy setting from reaching later tests.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * The secret passed here decides whether the service accepts the activity's request. The
     * server is kept in a field so stop can shut it down.
     */
    private MainActivity online(String secret) throws Exception {
        server = Host.startAppService(secret);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private MainActivity loaded() throws Exception {
        MainActivity activity = online("API_SECRET");
        // A null adapter means the answer has not been handled yet, so the caller waits until the
        // grid has one.
        Host.waitUntil(() -> activity.serviceRecycler.getAdapter() != null);
        return activity;
    }

    private String prefs() {
        // Returns null when nothing was cached, which the refused test relies on.
        return PreferenceManager.getDefaultSharedPreferences(app).getString("service", null);
    }

    /** Online, the service's answer fills the 3-column grid, shows the top section and is cached. */
    @Test
    public void onlineStartFillsGridAndCachesList() throws Exception {
        MainActivity activity = loaded();
        assertEquals(6, activity.serviceRecycler.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) activity.serviceRecycler.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linTop1).getVisibility());
        // The cached JSON holds each entry's packageName, so one known package is searched for in
        // the stored text.
        assertTrue(prefs().contains("\"packageName\":\"com.example.wordgarden\""));
        ImageView icon = activity.serviceRecycler.getChildAt(0).findViewById(R.id.imgIcon);
        // Icons load separately from the list, so the test waits for the first cell's drawable.
        Host.waitUntil(() -> icon.getDrawable() != null);
    }

    /** A code from another secret is refused, and an empty list, both leave the top hidden. */
    @Test
    public void refusedOrEmptyListLeavesTopHidden() throws Exception {
        MainActivity activity = online("OTHER_SECRET");
        // Waiting for a Volley error log shows that the refused request has finished before the
        // empty list is fed in.
        Host.waitUntil(() -> ShadowLog.getLogsForTag("Volley").stream().anyMatch(l -> l.type == Log.ERROR));
        // The task is run directly with an empty services array, and the main looper is idled so
        // any UI work it posts runs before the asserts.
        new ServiceResponseTask(activity, "{\"services\":[]}").run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.linTop1).getVisibility());
        assertNull(activity.serviceRecycler.getAdapter());
        assertNull(prefs());
    }

    /** With no active network StartActivity opens and MainActivity finishes. */
    @Test
    public void offlineOpensStartActivity() {
        // A null active network makes the activity treat itself as offline when it starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The start button opens StartActivity and finishes. */
    @Test
    public void startButtonOpensStartActivity() throws Exception {
        MainActivity activity = loaded();
        Intent started = Host.started(activity.findViewById(R.id.btnStart));
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Share text, store page and privacy page; no store app gives a toast. */
    @Test
    public void shareRateAndPrivacy() throws Exception {
        Host.checkShareRateAndPrivacy(loaded(), "https://policy.example/app-care");
    }

    /** A tap on a grid cell opens that app's store page. */
    @Test
    public void tapServiceOpensStorePage() throws Exception {
        MainActivity activity = loaded();
        RecyclerView grid = activity.serviceRecycler;
        // Cells are looked up by child index, so all six must be laid out first. Child 2 is
        // expected to open its package's store page.
        Host.waitUntil(() -> grid.getChildCount() == 6);
        assertEquals(Host.STORE + "com.example.cartoonface", Host.started(grid.getChildAt(2)).getDataString());
    }

    /** Back shows the exit dialog with a banner that opens its store page; No dismisses, Yes finishes. */
    @Test
    public void backShowsExitDialog() throws Exception {
        MainActivity activity = loaded();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(R.id.dAppTitle)).getText().toString();
        // The shown banner is found by its title, so the test works with whichever banner the
        // dialog picked.
        BannerItem banner = MainActivity.bannerList.stream().filter(b -> b.title.equals(title)).findFirst().get();
        Host.checkPromotedApp(dialog, R.id.txt_exit, title, banner.packageName);
        Host.checkPlainExit(activity);
    }
}
