package app.photoeditor.model;

/**
 * An app of the service grid. MainActivity caches these as JSON; StartActivity reads the same
 * JSON back as AppInfo.
 */
public class ServiceItem extends AdItem {
}
