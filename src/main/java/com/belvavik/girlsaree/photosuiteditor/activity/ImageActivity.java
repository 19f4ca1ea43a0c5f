/*
 * Runs the photo-suit editor screen, where the user's photo sits in a movable, flippable view
 * under a suit image that can be tinted. Toolbar rows open the gallery picker, a crop screen, an
 * erase screen, a suit picker, or an RGB tint panel, and results from those screens come back
 * through onActivityResult, which tells them apart by three request codes. Static fields carry
 * state beyond this instance: selectedBitmap is the image reloaded after erasing, panelVisible
 * drives back handling, and snapshotBitmap receives the saved composite. Saving first asks for
 * permissions, then SaveImageTask draws frameLayout into snapshotBitmap on the UI thread before
 * moving on to StickerActivity or the interstitial. onCreate also queues banner setup until the ad
 * container has been posted to.
 */
package com.belvavik.girlsaree.photosuiteditor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import b.d.b.a.a.b_2;
import b.d.b.a.a.d;
import b.d.b.a.a.e;
import b.d.b.a.a.f;
import b.d.b.a.a.i;
import b.f.a.a.a_2;

import app.photo.editor.core.ads.InterstitialAdListener;
import app.photo.editor.core.touch.MultiTouchListener;
import app.photoeditor.core.common.util.RandomHelper;

import com.bumptech.glide.Glide;
import com.belvavik.girlsaree.photosuiteditor.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.util.ArrayList;
import java.util.concurrent.FutureTask;

public class ImageActivity extends Activity {

    /**
     * movImage holds the user's photo and gets touch handling and horizontal flipping; backButton
     * and saveButton are toolbar actions wired in onCreate.
     */
    public ImageView movImage, backButton, saveButton;
    /**
     * Static suit overlay that updateColorFilter tints and the tint panel's cancel button clears.
     */
    public static ImageView suitImage;
    /**
     * True means movImage is at scaleX 1, and the flip handler toggles it together with the scale.
     */
    public boolean flipped = true;//normal image

    /**
     * Created fresh in showProgress before each save and dismissed in SaveImageTask.onPostExecute.
     */
    public static ProgressDialog progressDialog;
    /**
     * The three request codes let onActivityResult route the pick, crop and erase results to
     * separate branches.
     */
    private static final int READ_REQUEST_CODE = 1;
    private static final int CROP_REQUEST_CODE = 203;
    private static final int ERASER_REQUEST_CODE = 107;
    /**
     * selectedBitmap is refreshed after the first load and each crop, and it is redrawn into
     * movImage when the erase screen returns; snapshotBitmap is written only by SaveImageTask.
     */
    public static Bitmap snapshotBitmap, selectedBitmap;

    public LinearLayout suitLayout, imageLayout, flipLayout,eraserLayout,colorLayout,colorEffectLayout;
    public TextView headerText;
    /**
     * True only while colorEffectLayout is open from the color row; back handling closes the panel
     * first when it is set.
     */
    public static Boolean panelVisible = false;
    /**
     * One marker view per tool; hideAllViews clears them all and each tool handler then shows only
     * its own.
     */
    public View colorView, suitView, imageView, flipView,eraserView;
    public FrameLayout frameLayout;
    /**
     * Each bar's progress is divided by 255 in updateColorFilter to give one channel's scale.
     */
    public SeekBar redBar, greenBar, blueBar;
    public ImageView doneFilterButton, cancelFilterButton;

    public i interstitialAd;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick result needs non-null data, because the chosen image's Uri is read from it before
        // cropping.
        if(requestCode == READ_REQUEST_CODE && resultCode==RESULT_OK && data != null){
            // crop Intent
            if(data.getData() != null){
                Uri imageUri = data.getData();

                CropImageOptions cropImageOptions = new CropImageOptions();
                cropImageOptions.d();
                cropImageOptions.d();
                // CropImageActivity is started explicitly, with the source Uri and options packed
                // in a Bundle under "bundle", and it answers with CROP_REQUEST_CODE.
                Intent intent = new Intent();
                intent.setClass(ImageActivity.this, CropImageActivity.class);
                Bundle extras = new Bundle();
                extras.putParcelable("CROP_IMAGE_EXTRA_SOURCE", imageUri);
                extras.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions);
                intent.putExtra("bundle", extras);
                startActivityForResult(intent, CROP_REQUEST_CODE);
            }
            else{
                Toast.makeText(this, "Error on selected image", Toast.LENGTH_SHORT).show();
            }
        }else if(resultCode==RESULT_OK && requestCode == CROP_REQUEST_CODE) {
            // The crop result is a Parcelable stored under CROP_IMAGE_EXTRA_RESULT, and its Uri is
            // what gets shown in movImage.
            CropImage.ActivityResult result = data != null ? (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
            Uri resultUri = result.c;
            movImage.setImageURI(resultUri);
            // Reading the bitmap back from the drawable keeps selectedBitmap matched to the
            // cropped image now on screen.
            selectedBitmap = ((BitmapDrawable) movImage.getDrawable()).getBitmap();
        }
        else if(requestCode == ERASER_REQUEST_CODE && resultCode == RESULT_OK){
            // The erase result carries no data, so movImage is simply redrawn from the static
            // selectedBitmap.
            movImage.setImageBitmap(selectedBitmap);
        }
    }

    @Override
    public void onBackPressed() {
        if (panelVisible) {
            colorEffectLayout.setVisibility(View.GONE);
            panelVisible = false;
        } else if (!panelVisible) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.exit_dialog);
            Button yesButton = dialog.findViewById(R.id.btn_yes);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            Button noButton = dialog.findViewById(R.id.btn_no);
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // The promotion card and banner image start hidden, so with no promotion entries the
            // dialog shows only the Yes and No buttons.
            final LinearLayout adLayout = dialog.findViewById(R.id.dAdLayout);
            adLayout.setVisibility(View.GONE);
            final TextView txtTitle = dialog.findViewById(R.id.dAppTitle);
            final TextView txtDesc = dialog.findViewById(R.id.dAppDesc);
            final Button detailsButton = dialog.findViewById(R.id.dAppButton);
            final ImageView imgIcon = dialog.findViewById(R.id.dImgIcon);
            final ImageView imgBanner = dialog.findViewById(R.id.dImgBanner);

            imgBanner.setVisibility(View.GONE);
            dialog.show();

            if(MainActivity.bannerList!=null && MainActivity.bannerList.size()>0){
                // Picks a random promotion entry; with three entries, the bounds passed are 0 and
                // 2.
                final int index = RandomHelper.nextInRange(0, MainActivity.bannerList.size() - 1);
                adLayout.setVisibility(View.VISIBLE);
                txtTitle.setText(MainActivity.bannerList.get(index).title);
                txtDesc.setText(MainActivity.bannerList.get(index).description);
                detailsButton.setText(MainActivity.bannerList.get(index).buttonText);
                Glide.with(this).load(MainActivity.bannerList.get(index).iconUrl).into(imgIcon);

                // The card and its button both open the store page built from the chosen entry's
                // packageName, and any exception from startActivity, such as no app handling
                // ACTION_VIEW, is dropped.
                adLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+MainActivity.bannerList.get(index).packageName);
                            Intent rateApp = new Intent(Intent.ACTION_VIEW, uri);
                            ImageActivity.this.startActivity(rateApp);
                        }catch (Exception ignored){}
                    }
                });

                detailsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+MainActivity.bannerList.get(index).packageName);
                            Intent rateApp = new Intent(Intent.ACTION_VIEW, uri);
                            ImageActivity.this.startActivity(rateApp);
                        }catch (Exception ignored){}
                    }
                });
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        movImage = findViewById(R.id.mov_img);
        suitLayout = findViewById(R.id.lyout_suit);
        imageLayout = findViewById(R.id.lyout_img);
        flipLayout = findViewById(R.id.lyout_flip);
        eraserLayout = findViewById(R.id.lyout_eraser);

        suitImage = findViewById(R.id.suit_image);
        headerText = findViewById(R.id.header_txt);
        RelativeLayout fullImageLayout = findViewById(R.id.full_img);
        backButton = findViewById(R.id.ia_back);
        saveButton = findViewById(R.id.save);
        frameLayout = findViewById(R.id.frm_lyout);
        redBar = findViewById(R.id.barRed);
        greenBar = findViewById(R.id.barGreen);
        blueBar = findViewById(R.id.barBlue);
        cancelFilterButton = findViewById(R.id.imgCancelFilter);
        doneFilterButton = findViewById(R.id.imgDoneFilter);
        colorEffectLayout = findViewById(R.id.lnvColorEffect);
        colorLayout = findViewById(R.id.lyout_color);
        suitView = findViewById(R.id.suit_view);
        colorView = findViewById(R.id.color_view);
        imageView = findViewById(R.id.image_view);
        flipView = findViewById(R.id.flip_view);
        eraserView = findViewById(R.id.eraser_view);

        // Every tool marker starts hidden until a tool is chosen.
        suitView.setVisibility(View.GONE);
        colorView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        flipView.setVisibility(View.GONE);
        eraserView.setVisibility(View.GONE);

        // All three bars share one listener, so any change rebuilds the whole filter from the
        // current positions of all three.
        redBar.setOnSeekBarChangeListener(this.seekBarListener);
        greenBar.setOnSeekBarChangeListener(this.seekBarListener);
        blueBar.setOnSeekBarChangeListener(this.seekBarListener);

        TextView txtLoading = findViewById(R.id.dLoading);
        // Declared final so the color row's listener can play it when the panel slides open.
        final Animation anim_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in);

        // Done closes the panel and keeps the current tint, while cancel also clears the suit's
        // filter.
        doneFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorEffectLayout.setVisibility(View.GONE);
                panelVisible = false;
            }
        });

        cancelFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorEffectLayout.setVisibility(View.GONE);
                panelVisible = false;
                suitImage.setColorFilter(null);
            }
        });

        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headerText.setText("Select Color");
                hideAllViews();
                colorView.setVisibility(View.VISIBLE);

                colorEffectLayout.startAnimation(anim_up);
                colorEffectLayout.setVisibility(View.VISIBLE);
                suitImage.setVisibility(View.VISIBLE);
                panelVisible = true;
            }
        });

        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllViews();
                headerText.setText("Select Image");
                colorEffectLayout.setVisibility(View.GONE);
                panelVisible = false;
                // Opens the gallery picker for a result, which then flows into the crop step in
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, READ_REQUEST_CODE);
                imageView.setVisibility(View.VISIBLE);
            }
        });

        flipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews();
                headerText.setText("Flip Image");
                flipView.setVisibility(View.VISIBLE);
                colorEffectLayout.setVisibility(View.GONE);
                panelVisible = false;

                // Each tap mirrors the photo about its pivot. If flipped is true, scaleX becomes
                // -1 and flipped becomes false; the next tap restores scaleX 1. With no drawable
                // loaded, only a toast appears.
                if (movImage.getDrawable() == null) {
                    Toast.makeText(ImageActivity.this, "Please Select Image...", Toast.LENGTH_SHORT).show();
                } else if (flipped) {
                    movImage.setScaleX(-1);
                    flipped = false;
                } else {
                    movImage.setScaleX(1);
                    flipped = true;
                }
            }
        });

        suitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllViews();
                headerText.setText("Select Suit");
                // The suit picker is started without a result, so nothing about it returns through
                // onActivityResult.
                startActivity(new Intent(ImageActivity.this, SelectSuit.class));
                suitView.setVisibility(View.VISIBLE);
            }
        });

        suitImage.setImageResource(R.drawable.f1);

        // This needs the launching intent to carry an image Uri that loads into a BitmapDrawable,
        // because the cast below reads its bitmap.
        Uri data = getIntent().getData();

        movImage.setImageURI(data);
        selectedBitmap = ((BitmapDrawable) movImage.getDrawable()).getBitmap();
        // Touch gestures on the photo are handed to MultiTouchListener.
        movImage.setOnTouchListener(new MultiTouchListener());

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same panel-first rule as onBackPressed, so the toolbar back button and the
                // system back key behave alike.
                if (panelVisible) {
                    colorEffectLayout.setVisibility(View.GONE);
                    panelVisible = false;
                } else if (!panelVisible) {
                    onBackPressed();
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permissions array goes to the request helper together with a callback: its
                // no-argument a() starts the save, and the overload that receives the denied list
                // only shows a toast.
                b.f.a.a.b_2.a(ImageActivity.this, permissions, null, null, new a_2() {
                            @Override
                            public void a() {
                                saveImageInCache();
                            }

                            @Override
                            public void a(Context context, ArrayList<String> deniedPermissions) {
                                // permission denied, block the feature.
                                Toast.makeText(ImageActivity.this, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });

        eraserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllViews();
                headerText.setText("Erase Image");
                eraserView.setVisibility(View.VISIBLE);
                colorEffectLayout.setVisibility(View.GONE);
                panelVisible = false;

                // Starts the erase screen for a result, which returns through the
                // ERASER_REQUEST_CODE branch.
                Intent sendIntent = new Intent(ImageActivity.this, GPS_EraseActivity.class);
                startActivityForResult(sendIntent, ERASER_REQUEST_CODE);
            }
        });

        adContainer = findViewById(R.id.ad_view_container);
        // Posting defers setupBannerAd to the message queue, so the container usually has a
        // measured width by the time it runs.
        adContainer.post(new Runnable() {
            @Override
            public void run() {

                setupBannerAd();
            }
        });

        // The interstitial is built with its unit id from resources and an InterstitialAdListener
        // bound to this activity.
        if (interstitialAd == null) {
            this.interstitialAd = new i(this);
            this.interstitialAd.a(getString(R.string.admob_interestial_ads));
            d adRequest = new d.a_2().a();
            interstitialAd.a_5.a(adRequest.a);
            interstitialAd.a(new InterstitialAdListener(this));
        }
    }

    /**
     * Sizes the banner to the container width in density-independent units, falling back to the
     * screen width when the container still reports 0. For example, 1080 px at density 2.75 gives
     * (int) 392.7 = 392.
     */
    public final void setupBannerAd() {
        adView = new f(this);
        adView.setAdUnitId(getString(R.string.admob_banner_ads));
        // Clearing the container first means only the newly created ad view is ever attached to
        // it.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        Display display =  getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float displayWidth = adContainer.getWidth();
        if (displayWidth == 0) {
            displayWidth = displayMetrics.widthPixels;
        }
        int bannerWidth = (int) (displayWidth / density);
        e adSize =
                e.a(this, bannerWidth);
        adView.setAdSize(adSize);
        d adRequest = new d.a_2().a();
        adView.a(adRequest);
        // The callback that takes an error code hides both the ad placement and the loading text,
        // and the other callback shows the placement and hides the loading text. Lookup failures
        // are only logged.
        adView.setAdListener(new b_2() {
            @Override
            public void a(int errorCode) {
                try {
                    findViewById(R.id.dAdPlacement).setVisibility(View.GONE);
                    findViewById(R.id.dLoading).setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void d() {
                try {
                    findViewById(R.id.dAdPlacement).setVisibility(View.VISIBLE);
                    findViewById(R.id.dLoading).setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Hides every tool marker, so that each tool handler can then show exactly one.
     */
    public void hideAllViews() {
        suitView.setVisibility(View.GONE);
        colorView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        flipView.setVisibility(View.GONE);
        eraserView.setVisibility(View.GONE);
    }

    /**
     * Only progress changes matter here; each change reapplies the filter immediately.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            updateColorFilter();
        }
    };

    /**
     * Starts a new SaveImageTask, whose pre-execute step shows the progress dialog before the
     * snapshot is taken.
     */
    public final void saveImageInCache() {
        Log.v("TAG", "saveImageInCache is called");
        new SaveImageTask().execute();
    }

    /**
     * Shows progress, snapshots frameLayout into snapshotBitmap, then dismisses the dialog and
     * either shows the interstitial or opens StickerActivity.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            // createBitmap throws if the width or height is 0, so frameLayout must already be laid
            // out. The snapshot is ARGB_8888 so transparent areas keep their alpha. The views are
            // drawn on the UI thread, which owns them, while this thread waits for the bitmap.
            FutureTask<Bitmap> snapshot = new FutureTask<>(() -> {
                Bitmap b = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                frameLayout.draw(c);
                return b;
            });
            // runOnUiThread posts the task because this is a worker thread, and the blocking get()
            // below waits for its result.
            runOnUiThread(snapshot);
            try {
                snapshotBitmap = snapshot.get();
            } catch (Exception e) {
                // Any failure while drawing the snapshot, including createBitmap rejecting a zero
                // size, surfaces as an unchecked exception out of doInBackground.
                throw new RuntimeException(e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            sessionCount = 0;

            // StickerActivity is started here only when the interstitial is null or its a()
            // returns false; in the other case a_5.c() is called on it instead.
            if (interstitialAd != null && interstitialAd.a()) {
                interstitialAd.a_5.c();
            } else {
                startActivity(new Intent(ImageActivity.this, StickerActivity.class));
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }
    }

    /**
     * Applies a 4x5 color matrix whose diagonal scales red, green and blue by progress / 255,
     * keeps alpha at 1 and adds no offsets. For example, a red progress of 128 gives 0.502, so a
     * pixel red of 200 becomes about 100.
     */
    public void updateColorFilter() {
        suitImage.setColorFilter(new ColorMatrixColorFilter(new float[]{redBar.getProgress() / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, greenBar.getProgress() / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, blueBar.getProgress() / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
    }

    /**
     * A new non-cancelable dialog is built on each call and assigned to the static field that
     * onPostExecute dismisses.
     */
    public final void showProgress() {
        progressDialog = new ProgressDialog(ImageActivity.this);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * These are the permissions requested before a save is allowed to run.
     */
    public String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
    };

    public int sessionCount = 0;

    /**
     * adContainer is assigned in onCreate before the post that calls setupBannerAd, and adView is
     * replaced on each setupBannerAd call.
     */
    public FrameLayout adContainer;
    public f adView;

}
