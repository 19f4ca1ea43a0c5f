// Stand-in for the ad SDK (no ad service): serves no ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import b.d.b.a.a.q.i;

/** Holds the views of a native ad's assets. */
public class UnifiedNativeAdView extends FrameLayout {
    private View headline, body, callToAction, icon, price, starRating, store, advertiser;

    public UnifiedNativeAdView(Context context) { super(context); }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * The media view is dropped here, while the SDK keeps it for getMediaView.
     */
    public void setMediaView(MediaView v) { }
    public void setHeadlineView(View v) { headline = v; }
    public View getHeadlineView() { return headline; }
    public void setBodyView(View v) { body = v; }
    public View getBodyView() { return body; }
    public void setCallToActionView(View v) { callToAction = v; }
    public View getCallToActionView() { return callToAction; }
    public void setIconView(View v) { icon = v; }
    public View getIconView() { return icon; }
    public void setPriceView(View v) { price = v; }
    public View getPriceView() { return price; }
    public void setStarRatingView(View v) { starRating = v; }
    public View getStarRatingView() { return starRating; }
    public void setStoreView(View v) { store = v; }
    public View getStoreView() { return store; }
    public void setAdvertiserView(View v) { advertiser = v; }
    public View getAdvertiserView() { return advertiser; }

    /**
     * Does nothing here; the SDK registers the ad with these views for impressions and clicks.
     */
    public void setNativeAd(i ad) { }
}
