// Stand-in for the ad SDK (no ad service): serves no ad.
package b.d.b.a.e.a;

import android.content.Context;

public final class cf2 {
    public static final cf2 j = new cf2();
    public final a_2 b_4 = new a_2();

    public final class a_2 {
        /** A new native ad loader builder. */
        public kf2 a(Context context, String adUnitId, ja adapterCreator) { return new kf2(); }
    }
}
