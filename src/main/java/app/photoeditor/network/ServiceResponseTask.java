/*
 * Parses one JSON answer into the static lists on MainActivity, then signals MainActivity's
 * serviceHandler with message 1 on every path, including a parse failure. Each of the three
 * top-level arrays is optional: a missing or non-array key skips its loop. A JSONException stops
 * the parse where it happens, so the lists keep whatever was added before it.
 */
package app.photoeditor.network;

import android.util.Log;

import com.belvavik.girlsaree.photosuiteditor.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.photoeditor.model.BannerItem;
import app.photoeditor.model.FeaturedItem;
import app.photoeditor.model.ServiceItem;

/**
 * Reads the app list service's answer into MainActivity's service, banner and featured lists,
 * then tells serviceHandler (what == 1) that they are filled. Runs on a thread of its own.
 */
public class ServiceResponseTask implements Runnable {
    private final MainActivity activity;
    private final String response;

    public ServiceResponseTask(MainActivity activity, String response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        // Banners and featured apps start empty for each answer.
        MainActivity.bannerList.clear();
        MainActivity.featuredList.clear();
        try {
            JSONObject answer = new JSONObject(response);
            JSONArray services = answer.optJSONArray("services");
            for (int i = 0; services != null && i < services.length(); i++) {
                JSONObject service = services.getJSONObject(i);
                ServiceItem item = new ServiceItem();
                // A missing key reads as an empty string through optString instead of throwing.
                item.name = service.optString("name");
                item.icon = service.optString("icon");
                item.packageName = service.optString("packageName");
                MainActivity.serviceList.add(item);
            }
            JSONArray banners = answer.optJSONArray("banners");
            for (int i = 0; banners != null && i < banners.length(); i++) {
                MainActivity.bannerList.add(readBanner(banners.getJSONObject(i), new BannerItem()));
            }
            JSONArray featured = answer.optJSONArray("featured");
            for (int i = 0; featured != null && i < featured.length(); i++) {
                FeaturedItem item = new FeaturedItem();
                // bannerUrl is set before readBanner fills the shared fields, and the generic
                // return keeps the FeaturedItem type for the list.
                item.bannerUrl = featured.getJSONObject(i).optString("bannerUrl");
                MainActivity.featuredList.add(readBanner(featured.getJSONObject(i), item));
            }
        } catch (JSONException e) {
            Log.e("ServiceResponseTask", "Unreadable app list", e);
        }
        // Sent from this worker thread; the handler delivers it on the looper it was created with.
        activity.serviceHandler.sendEmptyMessage(1);
    }

    /**
     * Fills the five BannerItem fields in place and returns the same object, typed as the caller's
     * subclass.
     */
    private static <T extends BannerItem> T readBanner(JSONObject json, T item) {
        item.title = json.optString("title");
        item.description = json.optString("description");
        item.buttonText = json.optString("buttonText");
        item.iconUrl = json.optString("iconUrl");
        item.packageName = json.optString("packageName");
        return item;
    }
}
