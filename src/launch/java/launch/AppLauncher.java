/*
 * Runs the app under Robolectric with a local app list server behind the JVM's HTTP proxy, then
 * saves a picture of whichever activity ends up in front. The order matters: server and proxy
 * properties come first, so HTTP requests made while MainActivity is set up reach that server, and
 * permissions are granted before the activity is built. A polling loop on the main looper then
 * waits until MainActivity either fills its service grid or finishes after starting another
 * activity. That next activity is built from the recorded intent, and a fixed wait follows before
 * its decor view is drawn into a bitmap.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.belvavik.girlsaree.photosuiteditor.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import appservice.AppListServer;

/**
 * The start command (see README): runs the app in Robolectric, its host here. It starts the app
 * list stand-in on 127.0.0.1 and points the JVM's HTTP proxy at it, so the URL in the app stays as
 * it is; grants the permissions that a user accepts; opens MainActivity; then prints the activity
 * in front and writes a PNG picture of its screen (-Dscreen=path, target/screen.png by default).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        // Port 0 is passed, and the port actually bound is read back from server.getAddress()
        // below rather than assumed.
        HttpServer server = AppListServer.start("127.0.0.1", 0, Paths.get("stubs/appservice/catalogue.json"), "API_SECRET");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The service list arrives on Volley's threads; the main looper delivers it.
        long end = System.currentTimeMillis() + 30000;
        // Ends on the first of three things: the activity finishing, an adapter appearing on
        // serviceRecycler, or 30 seconds passing; a timeout raises no error, and the screen is
        // captured as it stands.
        while (!main.isFinishing() && main.serviceRecycler.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Activity front = main;
        if (main.isFinishing()) {
            // A finishing MainActivity is replaced by the activity it started, built from that
            // same intent so its data and extras reach it; only one such hop is followed.
            Intent next = shadowOf(main).getNextStartedActivity();
            front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // The pictures arrive on Glide's threads: give them two seconds.
        for (int k = 0; k < 40; k++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("Activity in front: " + front.getClass().getName());

        View screen = front.getWindow().getDecorView();
        // The picture takes the decor view's size after setup; ARGB_8888 keeps transparency in the
        // PNG.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File(System.getProperty("screen", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file);
        // stop(0) closes the server without waiting for exchanges in progress.
        server.stop(0);
    }
}
