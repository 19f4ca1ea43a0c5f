// Stand-in for the ad SDK (no ad service): serves no ad.
package b.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** Banner view. A load posts "no fill" (3) to the listener set at delivery time. */
public class f extends FrameLayout {
    private b_2 listener;

    public f(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) {}

    public void setAdSize(e size) {}

    public void a(d request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            b_2 l = listener;
            if (l != null) l.a(3);
        });
    }

    public void setAdListener(b_2 listener) { this.listener = listener; }
}
