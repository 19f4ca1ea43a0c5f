// Stand-in for the ad SDK (no ad service): serves no ad.
package b.d.b.a.e.a;

/** Adapter creator. */
public final class ja {
    public ja() {}
}
