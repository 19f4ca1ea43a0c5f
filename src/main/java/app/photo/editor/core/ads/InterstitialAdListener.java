/*
 * Overrides c() to call a_5.a on ImageActivity's interstitialAd with a value built from a new
 * d.a_2, then start StickerActivity from ImageActivity.
 */
package app.photo.editor.core.ads;

import android.content.Intent;

import com.belvavik.girlsaree.photosuiteditor.activity.ImageActivity;
import com.belvavik.girlsaree.photosuiteditor.activity.StickerActivity;

import b.d.b.a.a.b_2;
import b.d.b.a.a.d;

/**
 * When ImageActivity's interstitial closes, the next one is requested and the saved snapshot
 * goes on to StickerActivity.
 */
public class InterstitialAdListener extends b_2 {
    /**
     * Both the call and the start go through this reference.
     */
    private final ImageActivity activity;

    public InterstitialAdListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        activity.interstitialAd.a_5.a(new d.a_2().a().a);
        activity.startActivity(new Intent(activity, StickerActivity.class));
    }
}
