/*
 * On a(i), keeps the delivered object in StartActivity.nativeAd, inflates R.layout.native_ad, has
 * populateNativeAdView fill it, places it in fl_adplaceholder, and hides dLoading.
 */
package app.photoeditor.core.common.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.belvavik.girlsaree.photosuiteditor.R;
import com.belvavik.girlsaree.photosuiteditor.activity.StartActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import b.d.b.a.a.q.i;

/**
 * Shows a native ad that StartActivity's loader delivers in the ad placeholder.
 */
public class NativeAdLoaderListener implements i.a_2 {
    private final StartActivity activity;

    public NativeAdLoaderListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i nativeAd) {
        activity.nativeAd = nativeAd;
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad, null);
        activity.populateNativeAdView(nativeAd, adView);
        FrameLayout placeholder = activity.findViewById(R.id.fl_adplaceholder);
        // Emptied first, so a second delivery replaces the earlier view rather than stacking under
        // it.
        placeholder.removeAllViews();
        placeholder.addView(adView);
        activity.findViewById(R.id.dLoading).setVisibility(View.GONE);
    }
}
