/*
 * Shows the saved images listed in MyCreationActivity.imagePaths as swipeable pages, starting at
 * the index passed in the launching intent, and lets the user share or delete the visible image.
 * The pager adapter is built on that same static list, so deleteImage removes an entry and then
 * refreshes the adapter and pager to keep them in step. Deleting the last image also updates
 * MyCreationActivity's empty view, clears StartActivity.adsEnabled and closes this screen.
 */
package com.belvavik.girlsaree.photosuiteditor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.photoeditor.ui.ImagePagerAdapter;

import com.belvavik.girlsaree.photosuiteditor.R;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("Registered")
public class Grid_SingleView_Activity extends Activity {

    /**
     * Holds a reference to MyCreationActivity.imagePaths rather than its own list, so it must be
     * notified after every removal from that list.
     */
    public ImagePagerAdapter adapter;
    public LinearLayout del_btn;
    public ImageView img_back;
    public int position = 0;
    public ViewPager pager;
    public LinearLayout share_btn;
    public String app_title = " Girl Saree Photo Suit";
    /**
     * Static, so it outlives this activity; each onCreate appends the starting page index as a
     * string, e.g. "3" when opened on the fourth image.
     */
    public static ArrayList<String> viewed_page_ids = new ArrayList<>();

    /**
     * pageIndex is the pager index at the moment the delete button was pressed, not when Yes is
     * tapped.
     */
    public final void showDeleteDialog(final int pageIndex) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Dialog params: title, message, positive/negative buttons, icon and cancelable flag
        builder.setTitle("Delete Image");
        builder.setMessage("Are you sure you want to delete this Image?");
        // Deletes the file and list entry first, then notifies the adapter so the pager drops the
        // removed page.
        DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Grid_SingleView_Activity.this.deleteImage(pageIndex);
                Grid_SingleView_Activity.this.adapter.notifyDataSetChanged();
            }
        };
        builder.setPositiveButton("Yes", deleteListener);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setNegativeButton("No", cancelListener);
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * id must be a valid index into MyCreationActivity.imagePaths; the list entry is removed only
     * when File.delete reports success, so a failed delete leaves the pager unchanged.
     */
    public void deleteImage(int id) {
        if (MyCreationActivity.imagePaths != null && MyCreationActivity.imagePaths.size() != 0) {
            File fdelete = new File(MyCreationActivity.imagePaths.get(id));
            boolean check = fdelete.delete();
            if (check) {
                MyCreationActivity.imagePaths.remove(id);
                // Removing the only remaining image hides this viewer and shows the empty view on
                // the list screen.
                if (MyCreationActivity.imagePaths.size() == 0) {
                    StartActivity.adsEnabled = false;
                    if (MyCreationActivity.imagePaths.isEmpty()) {
                        MyCreationActivity.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        MyCreationActivity.emptyView.setVisibility(View.GONE);
                    }
                    finish();
                }
                // The pager is repositioned here only when two or more images remain; e.g.
                // deleting index 1 of 3 leaves 2 entries, and setCurrentItem(1) shows the image
                // that slid into that slot.
                if (!(MyCreationActivity.imagePaths.size() == 0 || MyCreationActivity.imagePaths.size() == 1)) {
                    this.adapter.notifyDataSetChanged();
                    this.pager.setCurrentItem(id);
                }
            }
            // The scan broadcast is built from fdelete and sent whether or not the delete
            // succeeded.
            Intent mediaScanIntent;
            // From Android 4.4 on, only the one file is rescanned; older versions rescan the
            // whole external storage directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(fdelete));
            } else {
                mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            }
            sendBroadcast(mediaScanIntent);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_singleview);
        this.pager = findViewById(R.id.pager);
        this.img_back = findViewById(R.id.btn_back);
        this.img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Grid_SingleView_Activity.this.finish();
            }
        });
        // The launching intent must carry an int extra "id"; getExtras() returning null would
        // throw here.
        final int page_position = getIntent().getExtras().getInt("id");
        // Passing the shared list means later removals in deleteImage appear here once
        // notifyDataSetChanged is called.
        this.adapter = new ImagePagerAdapter(this, MyCreationActivity.imagePaths);
        this.pager.setAdapter(this.adapter);
        this.pager.setCurrentItem(page_position);
        this.position = page_position;
        viewed_page_ids.add(String.valueOf(this.position));
        // Page change callbacks are intentionally empty
        this.pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        this.share_btn = findViewById(R.id.share_btn);
        this.share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the pager's live position at click time, since the position field only
                // records the starting page.
                int page_position = Grid_SingleView_Activity.this.pager.getCurrentItem();
                String playStoreUrl = "https://play.google.com/store/apps/details?id=" + Grid_SingleView_Activity.this.getPackageName();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/*");
                sendIntent.putExtra(Intent.EXTRA_TEXT, Grid_SingleView_Activity.this.app_title + " Created By : " + playStoreUrl);
                // FileProvider.getUriForFile needs this authority to match a provider registered
                // for the app, otherwise it throws.
                String authority = Grid_SingleView_Activity.this.getPackageName() + ".provider";
                File file = new File(MyCreationActivity.imagePaths.get(page_position));
                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Grid_SingleView_Activity.this, authority, file));
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Grants the receiving app read access to the content URI, which it could not open
                // otherwise.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Grid_SingleView_Activity.this.startActivity(Intent.createChooser(sendIntent, "Share Image using..."));
            }
        });
        this.del_btn = findViewById(R.id.del_btn);
        this.del_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the page index at the moment of the press to showDeleteDialog.
                Grid_SingleView_Activity.this.showDeleteDialog(Grid_SingleView_Activity.this.pager.getCurrentItem());
            }
        });
    }
}
