/*
 * Overrides c() to call a_5.a on StartActivity's interstitialAd with a value built from a new
 * d.a_2, then go on according to StartActivity.pendingAction. Any value other than 0 takes the
 * permission path: b.f.a.a.b_2.a gets the activity's permissions and an a_2 callback. In that
 * callback, the no-argument a() opens MyCreationActivity, and a(Context, list) shows a toast
 * instead.
 */
package app.photoeditor.core.common.ads;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belvavik.girlsaree.photosuiteditor.activity.ImageActivity;
import com.belvavik.girlsaree.photosuiteditor.activity.MyCreationActivity;
import com.belvavik.girlsaree.photosuiteditor.activity.StartActivity;

import java.util.ArrayList;

import b.d.b.a.a.b_2;
import b.d.b.a.a.d;
import b.f.a.a.a_2;

/**
 * When StartActivity's interstitial closes, the next one is requested and the flow that was set
 * aside for it goes on: pendingAction 0 opens the cropped image, 1 the creations.
 */
public class InterstitialAdListener extends b_2 {
    private final StartActivity activity;

    public InterstitialAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        activity.interstitialAd.a_5.a(new d.a_2().a().a);
        if (activity.pendingAction == 0) {
            Intent intent = new Intent(activity, ImageActivity.class);
            // ImageUri is read when c() runs, so it has to be set before then.
            intent.setData(activity.ImageUri);
            activity.startActivity(intent);
        } else {
            b.f.a.a.b_2.a(activity, activity.permissions, null, null, new a_2() {
                @Override
                public void a() {
                    activity.startActivity(new Intent(activity, MyCreationActivity.class));
                }

                @Override
                public void a(Context context, ArrayList<String> deniedPermissions) {
                    Toast.makeText(activity, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
