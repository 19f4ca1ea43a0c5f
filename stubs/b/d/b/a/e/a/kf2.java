// Stand-in for the ad SDK (no ad service): serves no ad.
package b.d.b.a.e.a;

import android.os.RemoteException;
import com.google.android.gms.internal.ads.zzadj;

/** Native ad loader builder: keeps what is registered on it. */
public class kf2 {
    public t4 nativeListener;
    public zzadj options;
    public he2 adListener;

    public void a(t4 listener) throws RemoteException { this.nativeListener = listener; }

    public void a(zzadj options) throws RemoteException { this.options = options; }

    public void b(he2 listener) throws RemoteException { this.adListener = listener; }

    /** Build. */
    public kf2 g1() throws RemoteException { return this; }
}
