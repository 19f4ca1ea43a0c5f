/*
 * Lists saved images from a fixed folder under the external storage root in a grid, and shows an
 * empty-state view when none qualify. loadImages fills the static imagePaths list that is given to
 * ImageGridAdapter. onCreate loads it once, and onResume reloads it and notifies the adapter so
 * that changes made while away show up. Tapping a cell opens Grid_SingleView_Activity with the
 * cell position as the extra id. The view held in adContainer is set up only after layout.
 */
package com.belvavik.girlsaree.photosuiteditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.photoeditor.ui.ImageGridAdapter;

import b.d.b.a.a.b_2;
import b.d.b.a.a.d;
import b.d.b.a.a.e;
import b.d.b.a.a.f;

import com.belvavik.girlsaree.photosuiteditor.R;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends Activity {

    /**
     * These fields are static, so they stay reachable without an instance, and imagePaths keeps
     * its contents between instances until the next clear.
     */
    public static GridView creationGrid;
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public File[] files;
    public static LinearLayout emptyView;
    public ImageGridAdapter gridAdapter;
    public f adView;
    public FrameLayout adContainer;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation);

        imagePaths.clear();
        loadImages(new File(Environment.getExternalStorageDirectory().getPath() + "/Girl Saree Photo Suit/"));
        creationGrid = findViewById(R.id.cre_grid);
        TextView textView = findViewById(R.id.dLoading);

        gridAdapter = new ImageGridAdapter(this, imagePaths);

        creationGrid.setAdapter(gridAdapter);
        creationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent grid_single_view = new Intent(getApplicationContext(), Grid_SingleView_Activity.class);
                // Only the grid position is sent, not the file path.
                grid_single_view.putExtra("id", position);
                startActivity(grid_single_view);
            }
        });

        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emptyView = findViewById(R.id.empty_video);
        adContainer = findViewById(R.id.ad_view_container);
        // Posting defers setUpAds until after the first layout pass, so adContainer.getWidth
        // returns its measured width rather than 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                setUpAds();
            }
        });

        if (imagePaths.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public final void setUpAds() {
        adView = new f(this);
        adView.setAdUnitId(getString(R.string.admob_banner_ads));
        adContainer.removeAllViews();
        adContainer.addView(adView);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The width is converted to density-independent pixels and truncated, using the container
        // width or, if it still reports 0, the full screen width. For example, a 1080-pixel
        // container at density 2.75 gives 392.
        int adWidth = (int) (adWidthPixels / density);
        e adSize = e.a(this, adWidth);
        adView.setAdSize(adSize);
        d adRequest = new d.a_2().a();
        adView.a(adRequest);
        adView.setAdListener(new b_2() {
            @Override
            public void a(int errorCode) {
                try {
                    findViewById(R.id.dAdPlacement).setVisibility(View.GONE);
                    findViewById(R.id.dLoading).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void d() {
                try {
                    findViewById(R.id.dAdPlacement).setVisibility(View.VISIBLE);
                    findViewById(R.id.dLoading).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescans on every resume, including the one right after onCreate, then refreshes the
        // adapter and the empty view; any exception is printed and the screen keeps its previous
        // state.
        try {
            imagePaths.clear();
            loadImages(new File(Environment.getExternalStorageDirectory().getPath() + "/Girl Saree Photo Suit/"));
            gridAdapter.notifyDataSetChanged();
            emptyView.setVisibility(imagePaths.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadImages(File dir_file) {
        imagePaths.clear();
        // listFiles returns null for a missing folder or an I/O error, which leads to the Empty
        // Folder toast. An existing but empty folder gives an empty array, shows no toast and
        // leaves the list empty.
        files = dir_file.listFiles();
        if (files != null) {
            int index = files.length;
            // Walks from the last listed entry to the first, because index is decremented before
            // each use; listFiles order is not defined, so neither is the resulting list order.
            while (--index >= 0) {
                String path = files[index].toString();
                File file = new File(path);
                Log.d(file.length() + "", file.length() + "");
                // Files of 1024 bytes or less are logged and skipped, and larger ones are kept
                // when the path contains .jpg, .png or .jpeg anywhere. A 2048-byte photo.png is
                // added, while a 900-byte photo.jpg is not.
                if (file.length() > 1024) {
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        imagePaths.add(path);
                    }
                } else {
                    Log.e("Invalid Image", "Delete Image");
                }
            }
        } else
            Toast.makeText(this, "Empty Folder", Toast.LENGTH_SHORT).show();
    }
}
