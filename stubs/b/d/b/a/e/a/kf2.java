// Stand-in for the ad SDK (no ad service): serves no ad.
package b.d.b.a.e.a;

import android.os.RemoteException;
import com.google.android.gms.internal.ads.zzadj;

/** Native ad loader builder: keeps the ad listener, which hears that no ad fills. */
public class kf2 {
    public he2 adListener;

    public void a(t4 listener) throws RemoteException { }

    public void a(zzadj options) throws RemoteException { }

    public void b(he2 listener) throws RemoteException { this.adListener = listener; }

    /** Build. */
    public kf2 g1() throws RemoteException { return this; }
}
