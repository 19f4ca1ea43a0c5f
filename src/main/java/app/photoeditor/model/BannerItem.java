/*
 * Holds public fields only, which readBanner fills from JSON keys of the same names.
 */
package app.photoeditor.model;

/**
 * An app promoted in the exit dialogs.
 */
public class BannerItem {
    public String title;
    public String description;
    public String buttonText;
    public String iconUrl;
    public String packageName;
}
