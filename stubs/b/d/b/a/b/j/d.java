// Stand-in for the ad SDK's logging.
package b.d.b.a.b.j;

import android.util.Log;

public final class d {
    private static final String TAG = "Ads";

    private d() {}

    /** Logs an error. */
    public static void c(String message, Throwable t) { Log.e(TAG, message, t); }

    /** Logs a warning. */
    public static void d(String message, Throwable t) { Log.w(TAG, message, t); }
}
