// Stand-in for the ad SDK (no ad service): serves no ad.
package b.d.b.a.a;

/** Ad listener. */
public abstract class b_2 {
    /** Failed to load. */
    public void a(int errorCode) {}
    /** Ad closed. */
    public void c() {}
    /** Ad loaded. */
    public void d() {}
}
