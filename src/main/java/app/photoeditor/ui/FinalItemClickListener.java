/*
 * Passes the row position it was built with to the AdItemAdapter's listener, cast to
 * MainActivity.AdsLoader.AdClickHandler, so that listener must be of that type.
 */
package app.photoeditor.ui;

import android.view.View;

import com.belvavik.girlsaree.photosuiteditor.activity.MainActivity;

public class FinalItemClickListener implements View.OnClickListener {
    public final AdItemAdapter adapter;
    public final int position;

    public FinalItemClickListener(AdItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ((MainActivity.AdsLoader.AdClickHandler) adapter.listener).onItemClick(position);
    }
}
