/*
 * Shows drawable resource ids as row_item rows, each image forced to 670 pixels high. A tap goes
 * to SuitClickListener, which reads the images array and the SelectSuit activity held here.
 */
package app.photoeditor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.girlsaree.photosuiteditor.R;
import com.belvavik.girlsaree.photosuiteditor.activity.SelectSuit;

public class SuitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Integer[] images;
    /**
     * Finished by SuitClickListener once a row is tapped.
     */
    public SelectSuit activity;

    public SuitAdapter(Context context, Integer[] images, SelectSuit selectSuit) {
        this.images = images;
        activity = selectSuit;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SuitViewHolder myViewHolder = (SuitViewHolder) holder;
        myViewHolder.image.setImageResource(images[position]);


        // The height is in pixels, so its size on screen changes with display density; the width
        // stays as the layout sets it.
        myViewHolder.image.getLayoutParams().height = 670;
        // A new listener on every bind keeps the position current for recycled rows.
        myViewHolder.image.setOnClickListener(new SuitClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false);

        return new SuitViewHolder(listItem);
    }

    public class SuitViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public SuitViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView);

        }
    }

}
