// Stand-in for the ad SDK (no ad service): serves no ad.
package b.d.b.a.e.a;

import android.content.Context;

public final class kh2 {
    private static final kh2 INSTANCE = new kh2();

    private kh2() {}

    public static kh2 b() { return INSTANCE; }

    /** Initialise: nothing to do. */
    public void a(Context context, String appId, Object settings) {}
}
