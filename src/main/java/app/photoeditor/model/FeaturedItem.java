/*
 * Adds bannerUrl, which is read only from the featured entries.
 */
package app.photoeditor.model;

/**
 * A promoted app that also has a banner image, shown in StickerActivity's exit dialog.
 */
public class FeaturedItem extends BannerItem {
    public String bannerUrl;
}
