/*
 * Fills a grid with images that Glide loads from a list of path strings, reusing cell views
 * through a holder kept in each view's tag. Each cell's image is made square at half the screen
 * width.
 */
package app.photoeditor.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.belvavik.girlsaree.photosuiteditor.R;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<String> paths = new ArrayList<String>();

    public ImageGridAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = null;
        int divider = 2;
        // On a screen 1080 pixels wide this gives 540, so the image is 540 by 540 pixels.
        int width = activity.getResources().getDisplayMetrics().widthPixels / divider;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);

        if (convertView == null) {
            holder = new GridViewHolder();
            // Inflating with a null parent drops the layout_ attributes of grid_item's root, so
            // the image size comes from the params set below.
            convertView = LayoutInflater.from(activity).inflate(R.layout.grid_item,
                    null);
            convertView.setPadding(8, 8, 8, 8);
            holder.image = convertView.findViewById(R.id.grid_item);
            // Params are applied only when a view is first created; a recycled view keeps the size
            // it got then.
            holder.image.setLayoutParams(params);
            paths.get(position).length();
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
            holder.length = paths.get(position).length();
        }
        // Runs for new and recycled views alike, so a reused cell shows the image for its current
        // position.
        Glide.with(activity).load(paths.get(position)).into(holder.image);

        System.gc();
        return convertView;
    }

    public class GridViewHolder {
        public int length;

        public ImageView image;
    }
}
