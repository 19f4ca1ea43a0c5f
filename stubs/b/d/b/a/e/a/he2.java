// Stand-in for the ad SDK (no ad service): serves no ad.
package b.d.b.a.e.a;

import b.d.b.a.a.b_2;

/** Wraps an ad listener. */
public final class he2 {
    public final b_2 listener;

    public he2(b_2 listener) { this.listener = listener; }
}
