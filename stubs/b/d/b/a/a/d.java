// Stand-in for the ad SDK (no ad service): serves no ad.
package b.d.b.a.a;

import android.os.Bundle;

/** Ad request. */
public final class d {
    /** The request's parameters. */
    public final Bundle a = new Bundle();

    private d() {}

    /** Builder. */
    public static final class a_2 {
        public a_2() {}
        public d a() { return new d(); }
    }
}
