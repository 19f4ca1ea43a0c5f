/*
 * Pages through images given as path strings, one inflated pager_item per page, with Glide loading
 * the path into its ImageView. The page LinearLayout is both the view added to the container and
 * the key object handed back to the ViewPager, which isViewFromObject compares by identity.
 */
package app.photoeditor.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.belvavik.girlsaree.photosuiteditor.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    public Activity activity;
    public ArrayList<String> paths;
    public LayoutInflater inflater;

    public ImagePagerAdapter(Activity activity, ArrayList<String> paths) {


        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so edits to
        // paths reach pages already shown.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = activity.getLayoutInflater();
        LinearLayout page = (LinearLayout) inflater.inflate(R.layout.pager_item, container, false);
        Glide.with(activity).load(paths.get(position)).into((ImageView) page.findViewById(R.id.pager_image));
        // Inflated with attachToRoot false and added here, because instantiateItem is expected to
        // add the page to the container itself.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

}
