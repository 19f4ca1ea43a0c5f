/*
 * Applies the tapped row's drawable to the static ImageActivity.suitImage, clears any colour
 * filter left on that view, then finishes the SelectSuit activity; suitImage must be set before a
 * tap.
 */
package app.photoeditor.ui;

import android.view.View;

import com.belvavik.girlsaree.photosuiteditor.activity.ImageActivity;

public class SuitClickListener implements View.OnClickListener {
        public final SuitAdapter adapter;
        public final int position;

        public SuitClickListener(SuitAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        }

        @Override
        public void onClick(View v) {
            ImageActivity.suitImage.setImageResource(adapter.images[position]);
            ImageActivity.suitImage.setColorFilter(null);
            adapter.activity.finish();
        }
    }
