package app.photoeditor.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery adapter that builds a new ImageView for every position; paramView is ignored, so views
 * are never reused.
 */
public class GalleryThumbAdapter extends BaseAdapter {

    public Context context;
    public Integer[] images;
    public int backgroundRes;
    public GalleryThumbAdapter(Context context, Integer[] images) {
        this.context = context;
        this.images = images;
    }

    public int getCount() {
        return images.length;
    }

    public Object getItem(int paramInt) {
        return Integer.valueOf(paramInt);
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt,View paramView,ViewGroup paramViewGroup) {
        ImageView localImageView = new ImageView(context);
        localImageView.setImageResource(images[paramInt]);
        // The wrap-content params must be set first so their width can be forced to 160 pixels;
        // the height stays wrap-content.
        localImageView.setLayoutParams(new Gallery.LayoutParams(-2, -2));
        localImageView.getLayoutParams().width = 160;
        localImageView.setBackgroundResource(backgroundRes);
        return localImageView;
    }
}
