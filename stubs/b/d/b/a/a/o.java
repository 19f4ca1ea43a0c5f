// Stand-in for the ad SDK (no ad service): serves no ad.
package b.d.b.a.a;

/** Video options. */
public final class o {
    public o(a_2 builder, Object unused) {}

    public static final class a_2 {
        public a_2() {}
    }
}
