/*
 * Supplies Gallery items from an array of drawable resource ids, each a new ImageView 100 pixels
 * wide and as tall as its image.
 */
package app.photoeditor.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery adapter that builds a new ImageView for every position; convertView is ignored, so views
 * are never reused.
 */
public class GalleryImageAdapter extends BaseAdapter {

    public Integer[] images;
    /**
     * Stays 0 until a caller sets it, and setBackgroundResource(0) leaves each view with no
     * background.
     */
    public int backgroundRes;
    public Context context;
    public GalleryImageAdapter(Context context, Integer[] images) {
        this.context = context;
        this.images = images;
    }

    public int getCount() {
        return images.length;
    }

    public Object getItem(int position) {
        // Returns the position itself rather than the image id; for position 3 that is the Integer
        // 3.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(images[position]);
        imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
        // Replaces the WRAP_CONTENT width just set; the height still wraps the image.
        imageView.getLayoutParams().width = 100;
        imageView.setBackgroundResource(backgroundRes);
        return imageView;
    }
}
