/*
 * Static helpers for Robolectric tests, all called on the test thread. waitUntil is how queued
 * main-looper work gets to run while background threads finish. Most checks rely on started, which
 * clears the application's record of started activities before clicking, so only that click's
 * intent comes back. startAppService sets JVM-wide proxy properties, which affect every HTTP
 * connection in the process until they are set again.
 */
package com.belvavik.girlsaree.photosuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.belvavik.girlsaree.photosuiteditor.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.photoeditor.model.BannerItem;
import appservice.AppListServer;

/**
 * What the tests share: waiting on the main looper, permissions, a photo to pick, and the app list
 * stand-in reached through the JVM's HTTP proxy, as the start command does.
 */
public final class Host {
    /**
     * Prefix of store page links; checks append a package name and compare whole data strings.
     */
    public static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * The four permissions that grantPermissions grants, the same set the start command grants.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Host() {
    }

    /**
     * Runs the main looper until the condition holds; work on other threads (Volley, AsyncTask)
     * gets time to finish.
     */
    public static void waitUntil(BooleanSupplier condition) {
        // The 20-second limit counts from this call; because the condition is checked after each
        // idle, one that already holds returns after a single idle.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop ends here.
                fail("timed out");
            }
            try {
                // A short sleep gives other threads time before the next idle; an interrupt
                // becomes a test failure.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /**
     * Starts the app list stand-in on 127.0.0.1 with the given secret and points the HTTP proxy
     * at it.
     */
    public static HttpServer startAppService(String secret) throws IOException {
        // Port 0 is passed and the bound port is read back below, so the proxy points at this
        // server's real socket.
        HttpServer server = AppListServer.start("127.0.0.1", 0, Paths.get("stubs/appservice/catalogue.json"), secret);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /**
     * Writes a photo of one colour as a file (a JPEG where the name ends in .jpg, as the cropper
     * hands on, else a PNG) and gives its Uri, as a gallery pick would.
     */
    public static Uri photo(String name, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100; a JPEG comes out without alpha, which is why GPS_EraseActivity turns
            // alpha on for its copy.
            bitmap.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    public static Uri photo() throws IOException {
        // Defaults to a 200x300 single-colour JPEG.
        return photo("photo.jpg", 200, 300, Color.rgb(200, 120, 40));
    }

    /**
     * Sends a touch to the view: x, y of each finger; the action may carry a pointer index.
     */
    public static void touch(View view, int action, float... xy) {
        // An odd count drops its last number. Pointer ids are the indices 0 to n-1, so a second
        // finger landing is ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT) with both
        // fingers' coordinates given.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int k = 0; k < n; k++) {
            props[k] = new MotionEvent.PointerProperties();
            props[k].id = k;
            props[k].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[k] = new MotionEvent.PointerCoords();
            coords[k].x = xy[2 * k];
            coords[k].y = xy[2 * k + 1];
        }
        // Down and event times are 0, precision is 1 and there is no meta or button state;
        // dispatchTouchEvent passes the event to the view's touch listener and onTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    /**
     * Adds a small view to the group that records each thread it is drawn on, to check that a
     * save draws the live views on the UI thread.
     */
    public static List<Thread> drawThreads(ViewGroup group) {
        // Synchronized, because a draw on another thread could add to the list while the test
        // reads it.
        List<Thread> threads = Collections.synchronizedList(new ArrayList<>());
        group.addView(new View(group.getContext()) {
            @Override
            public void draw(Canvas canvas) {
                threads.add(Thread.currentThread());
                super.draw(canvas);
            }
        }, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        return threads;
    }

    /**
     * FileProvider keeps the storage roots of the first test in a static cache; each test has
     * its own external storage folder.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // Must run before the test's first FileProvider lookup; clearing the map makes that lookup
        // build roots from the current storage folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Clicks the view and gives the activity that the click started, or null.
     */
    public static Intent started(View view) {
        // Clearing first means an earlier start that was never read can't be mistaken for this
        // click's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The share, rate and privacy controls of a start screen.
     */
    public static void checkShareRateAndPrivacy(Activity activity, String privacyUrl) {
        // The link that the share text, the rate button and the store checks expect, built from
        // the running package.
        String store = STORE + activity.getPackageName();
        Intent share = started(activity.findViewById(R.id.img_share));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        assertEquals(store, started(activity.findViewById(R.id.img_rate)).getDataString());
        assertEquals(privacyUrl, started(activity.findViewById(R.id.img_privacy)).getDataString());
        // With checkActivities(true), later starts need an activity that resolves; none is
        // installed, so the rate click starts nothing and the screen's no-store toast is checked
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(started(activity.findViewById(R.id.img_rate)));
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A start screen with no banner: Back shows the exit dialog without a promoted app, and Yes
     * finishes the screen.
     */
    public static void checkPlainExit(Activity activity) {
        // Emptied first, because bannerList is static and an earlier test may have filled it.
        MainActivity.bannerList.clear();
        activity.onBackPressed();
        // The latest dialog is the one onBackPressed has just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.dAdLayout).getVisibility());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * A banner for the exit dialogs to promote.
     */
    public static BannerItem banner() {
        BannerItem banner = new BannerItem();
        banner.title = "Pixel Collage";
        banner.description = "Collages from your photos";
        banner.buttonText = "Install";
        banner.packageName = "com.example.pixelcollage";
        return banner;
    }

    /**
     * An exit dialog that promotes an app: only the given question (txt_exit or txt_back) shows,
     * the title, description and buttons show whole, a tap on the promoted app or on its button
     * opens its store page, and No dismisses the dialog.
     */
    public static void checkPromotedApp(Dialog dialog, int question, String title, String packageName) {
        // Idle first, so work queued while the dialog was showing runs before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dAdLayout).getVisibility());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.dAppTitle)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(question).getVisibility());
        // Exactly one of txt_exit and txt_back is visible; the other id is worked out from the one
        // given.
        int other = question == R.id.txt_exit ? R.id.txt_back : R.id.txt_exit;
        assertEquals(View.GONE, dialog.findViewById(other).getVisibility());
        for (int id : new int[] {R.id.dAppTitle, R.id.dAppDesc, R.id.dAppButton, R.id.btn_no, R.id.btn_yes}) {
            TextView view = dialog.findViewById(id);
            // getLayout returns null until the view has been laid out, so the idle above has to
            // come first.
            CharSequence text = view.getLayout().getText();
            for (int line = 1; line < view.getLineCount(); line++) {
                // a line that does not start after a space breaks a word: the view is too narrow
                assertTrue(text.toString(), Character.isWhitespace(text.charAt(view.getLayout().getLineStart(line) - 1)));
            }
        }
        // Both the whole promoted block and its button must open the same store link.
        assertEquals(STORE + packageName, started(dialog.findViewById(R.id.dAdLayout)).getDataString());
        assertEquals(STORE + packageName, started(dialog.findViewById(R.id.dAppButton)).getDataString());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
    }
}
