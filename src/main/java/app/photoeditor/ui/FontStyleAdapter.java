/*
 * Lists the font files named in fontPaths as "Abc" previews, each drawn in its own font from
 * assets. Tapping a row loads that font again, stores it in the static TextActivity.typeface and
 * applies it to the static TextActivity.textView, so the text screen must have set both before a
 * tap. The fontPreview and fontLayout fields are shared by all rows and point at whichever views
 * were last created or bound.
 */
package app.photoeditor.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.girlsaree.photosuiteditor.R;
import com.belvavik.girlsaree.photosuiteditor.activity.TextActivity;

public class FontStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public TextView fontPreview;
    public LinearLayout fontLayout;
    public Context context;
    /**
     * Paths relative to the app's assets folder; each bind and each tap calls
     * Typeface.createFromAsset on the path at that position.
     */
    public String[] fontPaths;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_fontstyle,
                parent, false);
        return new FontViewHolder(listItem);
    }

    public FontStyleAdapter(Context context, String[] fontPaths) {
        this.context = context;
        this.fontPaths = fontPaths;
    }

    @Override
    public int getItemCount() {
        return fontPaths.length;
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        public FontViewHolder(View itemView) {
            super(itemView);
            fontPreview = itemView.findViewById(R.id.txt_fontStyle);
            // Gives a new row the current shared typeface; onBindViewHolder then replaces it with
            // the row's own font.
            fontPreview.setTypeface(TextActivity.typeface);
            fontLayout = itemView.findViewById(R.id.font_lyout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // use the views of the holder being bound, not those of the last created one
        fontPreview = holder.itemView.findViewById(R.id.txt_fontStyle);
        fontLayout = holder.itemView.findViewById(R.id.font_lyout);
        fontPreview.setText("Abc");
        fontPreview.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPaths[position]));
        fontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap sets the shared typeface, and the text box's with it.
                TextActivity.typeface = Typeface.createFromAsset(context.getAssets(), fontPaths[position]);
                TextActivity.textView.setTypeface(TextActivity.typeface);
            }
        });
    }
}
