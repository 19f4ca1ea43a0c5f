// Stand-in for the ad SDK (no ad service): serves no ad.
package b.d.b.a.a.q;

import b.d.b.a.a.o;

/** Native ad options. */
public final class c_2 {
    private c_2() {}

    public static final class a_2 {
        public a_2() {}
        public a_2 a(o videoOptions) { return this; }
        public c_2 a() { return new c_2(); }
    }
}
