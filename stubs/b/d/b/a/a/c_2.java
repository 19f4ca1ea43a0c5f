// Stand-in for the ad SDK (no ad service): serves no ad.
package b.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import b.d.b.a.e.a.he2;
import b.d.b.a.e.a.kf2;

/** Ad loader. A load posts "no fill" (3) to the ad listener registered on the kf2. */
public class c_2 {
    private final kf2 built;

    public c_2(Context context, kf2 built) { this.built = built; }

    public void a(d request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            he2 h = built.adListener;
            if (h != null && h.listener != null) h.listener.a(3);
        });
    }
}
