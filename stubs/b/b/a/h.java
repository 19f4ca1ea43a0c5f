// Stand-in for the shrunk Glide entry points (Glide / RequestManager / RequestBuilder); hands on to Glide 4.11.0.
package b.b.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class h {
    private final RequestManager manager;
    private RequestBuilder<Drawable> request;

    private h(RequestManager manager) {
        this.manager = manager;
    }

    public static h a(Context context) {
        return new h(Glide.with(context));
    }

    public static h b(Context context) {
        return new h(Glide.with(context));
    }

    /** Loads a file path or URL. */
    public h a(String pathOrUrl) {
        request = manager.load(pathOrUrl);
        return this;
    }

    /** Shows the loaded image in target. */
    public void a(ImageView target) {
        request.into(target);
    }
}
