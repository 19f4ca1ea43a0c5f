// Stand-in for the ad SDK (no ad service): serves no ad.
package b.d.b.a.e.a;

import android.graphics.drawable.Drawable;

/** Native ad implementation. */
public abstract class i4 extends b.d.b.a.a.q.i {
    /** The icon; null when the ad has none. */
    public a_2 c;

    public static class a_2 {
        public Drawable b_4;
    }
}
