// Stand-in for the ad SDK (no ad service): serves no ad.
package b.d.b.a.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/** Interstitial. Never loaded: a load posts "no fill" (3) to the listener set at delivery time. */
public class i {
    private b_2 listener;
    public final a_3 a_5 = new a_3();

    public i(Context context) {}

    public void a(String adUnitId) {}

    /** Is loaded: never. */
    public boolean a() { return false; }

    public void a(b_2 listener) { this.listener = listener; }

    public final class a_3 {
        /** Load. */
        public void a(Bundle request) {
            new Handler(Looper.getMainLooper()).post(() -> {
                b_2 l = listener;
                if (l != null) l.a(3);
            });
        }

        /** Show: nothing is loaded, so nothing happens. */
        public void c() {}
    }
}
