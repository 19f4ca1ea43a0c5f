/*
 * Shows the six drawable ids in suits as a two-column grid, and passes this activity to
 * SuitAdapter both as the context and as a third argument.
 */
package com.belvavik.girlsaree.photosuiteditor.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.girlsaree.photosuiteditor.R;

import app.photoeditor.ui.SuitAdapter;

/**
 * Lists the suits. A tap puts that suit on ImageActivity's suit image and closes the list (see
 * SuitClickListener).
 */
public class SelectSuit extends Activity {
    /**
     * The grid follows this order, two entries per row.
     */
    public Integer[] suits = {R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_suit);
        RecyclerView suitList = findViewById(R.id.suit_list);
        suitList.setLayoutManager(new GridLayoutManager(this, 2));
        suitList.setAdapter(new SuitAdapter(this, suits, this));
    }
}
