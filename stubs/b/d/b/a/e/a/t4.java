// Stand-in for the ad SDK (no ad service): serves no ad.
package b.d.b.a.e.a;

/** Wraps the native-ad-loaded listener, which never hears of an ad here. */
public final class t4 {
    public t4(b.d.b.a.a.q.i.a_2 listener) { }
}
