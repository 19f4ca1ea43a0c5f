// Stand-in for the ad SDK (no ad service): serves no ad.
package b.d.b.a.a;

import android.content.Context;

/** Ad size. */
public final class e {
    private e() { }

    public static e a(Context context, int widthDp) { return new e(); }
}
