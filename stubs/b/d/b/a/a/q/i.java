// Stand-in for the ad SDK (no ad service): serves no ad.
package b.d.b.a.a.q;

import b.d.b.a.a.n;

/** A native ad. */
public abstract class i {
    /** Advertiser. */
    public abstract String b();
    /** Body. */
    public abstract String c();
    /** Call to action. */
    public abstract String d();
    /** Headline. */
    public abstract String e();
    /** Price. */
    public abstract String f();
    /** Star rating. */
    public abstract Double g();
    /** Store. */
    public abstract String h();
    /** Video controller. */
    public abstract n i();

    /** Native-ad-loaded listener. */
    public interface a_2 {
        void a(i nativeAd);
    }
}
