package app.photoeditor.core.common.model;

import app.photoeditor.model.AdItem;

/**
 * An app of the cached list that StartActivity shows, read back from what MainActivity cached as
 * ServiceItems.
 */
public class AppInfo extends AdItem {
}
