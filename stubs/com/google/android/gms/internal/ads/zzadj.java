// Stand-in for the ad SDK (no ad service): serves no ad.
package com.google.android.gms.internal.ads;

import b.d.b.a.a.q.c_2;

/** Native ad options wrapper. */
public final class zzadj {
    public zzadj(c_2 options) {}
}
