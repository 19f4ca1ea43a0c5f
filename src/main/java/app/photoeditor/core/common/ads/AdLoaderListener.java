/*
 * Overrides a(int) so that any error code hides R.id.dLoading in StartActivity; the code itself is
 * never read.
 */
package app.photoeditor.core.common.ads;

import android.view.View;

import com.belvavik.girlsaree.photosuiteditor.R;
import com.belvavik.girlsaree.photosuiteditor.activity.StartActivity;

import b.d.b.a.a.b_2;

/**
 * Listens to StartActivity's native ad loader: when no ad comes, the loading text goes, as the
 * banner listeners of the other screens do.
 */
public class AdLoaderListener extends b_2 {
    private final StartActivity activity;

    public AdLoaderListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorCode) {
        activity.findViewById(R.id.dLoading).setVisibility(View.GONE);
    }
}
