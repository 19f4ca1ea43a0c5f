// Stand-in for the ad SDK (no ad service): serves no ad.
package b.d.b.a.a;

/** Video controller. */
public class n {
    /** Has video content: never. */
    public boolean a() { return false; }

    public void a(a_2 callbacks) {}

    public abstract static class a_2 {
        /** Video ended. */
        public void a() {}
    }
}
