/*
 * Holds public fields that ServiceResponseTask sets directly; there are getters only for name and
 * icon.
 */
package app.photoeditor.model;

/**
 * One app of the app list service: its name, the URL of its icon and its package name.
 */
public class AdItem {
    public String name;
    public String icon;
    public String packageName;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
