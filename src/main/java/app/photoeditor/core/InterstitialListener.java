/*
 * Overrides c() with a single call: a_5.a on StickerActivity's interstitialAd, given a value built
 * from a new d.a_2, and opens no screen.
 */
package app.photoeditor.core;

import com.belvavik.girlsaree.photosuiteditor.activity.StickerActivity;

import b.d.b.a.a.b_2;
import b.d.b.a.a.d;

/**
 * When StickerActivity's interstitial closes, the next one is requested.
 */
public class InterstitialListener extends b_2 {
    private final StickerActivity activity;

    public InterstitialListener(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        activity.interstitialAd.a_5.a(new d.a_2().a().a);
    }
}
