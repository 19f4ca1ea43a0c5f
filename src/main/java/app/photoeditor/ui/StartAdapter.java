/*
 * Shows a list of AdItem entries in a RecyclerView, each row inflated from main_ad_lyout with a
 * name, an icon loaded by Glide and a background drawable picked by position. Binding fills these
 * views and attaches a click listener that hands the row position to the listener given at
 * construction. The click listeners cast that listener to StartActivity.AdClickHandler.
 */
package app.photoeditor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvavik.girlsaree.photosuiteditor.R;

import java.util.ArrayList;

import app.photoeditor.model.AdItem;

public class StartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read on every bind and by getItemCount, so changes to this list show only after the adapter
     * is notified of them.
     */
    public ArrayList<? extends AdItem> items;
    public Context context;
    /**
     * Must be a StartActivity.AdClickHandler, because the click listeners cast it; any other type
     * throws ClassCastException on tap.
     */
    public OnStartItemClickListener listener;


    public interface OnStartItemClickListener {
    }


    public StartAdapter(Context context, ArrayList<? extends AdItem> items, OnStartItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_ad_lyout, parent, false);

        return new StartViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StartViewHolder myViewHolder = (StartViewHolder) holder;
        myViewHolder.name.setText(items.get(position).getName());
        Glide.with(context).load(items.get(position).getIcon()).into(myViewHolder.icon);

        // Backgrounds repeat every five rows: position 7 gives 7 % 5 = 2 and so dd_buttonthree,
        // and position 9 gives 4 and so dd_buttonfive.
        if (position %5 == 0){
            myViewHolder.background.setBackgroundResource(R.drawable.dd_buttonone);
        } else if (position %5 == 1){
            myViewHolder.background.setBackgroundResource(R.drawable.dd_buttontwo);
        } else if (position %5 == 2){
            myViewHolder.background.setBackgroundResource(R.drawable.dd_buttonthree);
        } else if (position %5 == 3){
            myViewHolder.background.setBackgroundResource(R.drawable.dd_buttonsix);
        } else if (position %5 == 4){
            myViewHolder.itemView.setOnClickListener(new StartFinalClickListener(this, position));
            myViewHolder.background.setBackgroundResource(R.drawable.dd_buttonfive);
        }

        // Set on every bind, so a recycled row always reports the position it is now showing.
        myViewHolder.itemView.setOnClickListener(new StartItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }




    /**
     * Looks up its three views once per inflated row, so binding does not call findViewById.
     */
    public class StartViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageView icon;
        public LinearLayout background;

        public StartViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgIcon);
            name = itemView.findViewById(R.id.txtName);
            background = itemView.findViewById(R.id.background);

        }
    }

}
