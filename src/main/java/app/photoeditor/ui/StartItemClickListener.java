/*
 * Passes the row position it was built with to the StartAdapter's listener, cast to
 * StartActivity.AdClickHandler, so that listener must be of that type.
 */
package app.photoeditor.ui;

import android.view.View;

import com.belvavik.girlsaree.photosuiteditor.activity.StartActivity;

public class StartItemClickListener implements View.OnClickListener {
    public final StartAdapter adapter;
    public final int position;

    public StartItemClickListener(StartAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((StartActivity.AdClickHandler) adapter.listener).onItemClick(position);
    }
}
