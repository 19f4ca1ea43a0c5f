// Stands in for two outside helpers: logging of the ad SDK, and a JSON writer helper.
package b.d.b.a.b.j;

import android.util.Log;
import java.io.Writer;

public final class d {
    private static final String TAG = "Ads";

    private d() {}

    /** Logs an error. */
    public static void c(String message, Throwable t) { Log.e(TAG, message, t); }

    /** Logs a warning. */
    public static void d(String message, Throwable t) { Log.w(TAG, message, t); }

    /** The writer to hand to the JSON object: the writer as it is. */
    public static Writer a(Writer writer) { return writer; }
}
