/*
 * Lets the user decorate the snapshot taken in ImageActivity by moving, pinching and rotating it
 * in iv_movImg, picking a background, and layering StickerView children into f_img. Stickers come
 * from four resource galleries or from text built in TextActivity. onCreate wires click listeners
 * that switch panels, with menuOpen recording whether a picker is showing so that Back closes it
 * first. Saving runs SaveTask: onPreExecute shows Pdialog, doInBackground has the UI thread draw
 * f_img into a bitmap and writes it as a JPEG through saveImage, and onPostExecute opens
 * Share_Activity only if savedimgpath_activity is still set. The public static fields Pdialog,
 * mBit, savedimgpath_activity and saveBitmapSize carry results between these steps and can be read
 * from other classes.
 */
package com.belvavik.girlsaree.photosuiteditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.d.b.a.a.b_2;
import b.d.b.a.a.d;
import b.d.b.a.a.e;
import b.d.b.a.a.f;
import b.d.b.a.a.i;
import com.bumptech.glide.Glide;
import com.belvavik.girlsaree.photosuiteditor.R;
import app.photoeditor.core.InterstitialListener;
import app.photoeditor.core.StickerView;
import app.photoeditor.ui.GalleryImageAdapter;
import app.photoeditor.ui.GalleryThumbAdapter;
import app.photoeditor.core.common.util.RandomHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.FutureTask;

/**
 * The view fields stay null until onCreate has called setContentView and looked them up, so no
 * handler or helper may run before that.
 */
public class StickerActivity extends Activity {
    public ImageView bgImage, btnBack, btnSave;
    public FrameLayout f_img, rel_items;
    public LinearLayout lyoutSticker, lyoutText, lyoutBg;
    public TextView headerTxt;
    public View stickerView, textView, bgView;
    public Gallery galEmoji, galHeart, galMix, galBd, galBg;
    public LinearLayout catSti, cateClose, subHair, subCap, subGlass, subTatto, lyoutBgImg;
    /**
     * A Boolean object set to true only by the sticker and background buttons, and back to false
     * by the close button or the first Back press. onBackPressed uses it to choose between closing
     * a picker and asking to exit.
     */
    public Boolean menuOpen = false;
    /**
     * Static and replaced on every save: showProgressDialog creates it and SaveTask.onPostExecute
     * dismisses it, so the two calls always refer to the same dialog.
     */
    public static ProgressDialog Pdialog;

    /**
     * Holds the most recent snapshot of f_img taken by SaveTask. Being static, it outlives this
     * activity instance.
     */
    public static Bitmap mBit;


    public ImageView iv_movImg;
    /**
     * drawMatrix is the transform currently applied to iv_movImg. baseMatrix is a copy taken when
     * a gesture starts, and each MOVE rebuilds drawMatrix from that copy, so offsets, scales and
     * angles are measured from the gesture start and do not pile up from event to event.
     */
    public Matrix drawMatrix = new Matrix();
    public Matrix baseMatrix = new Matrix();
    public PointF startPoint = new PointF();
    public int touchMode = 0;
    /**
     * The finger spacing at the last two-finger touch, used as the divisor for the pinch scale.
     * Pinch mode is entered only when it exceeds 10 pixels, so the divisor in that mode is never
     * zero.
     */
    public float oldDistance = 1.0F;
    public PointF midPoint = new PointF();
    /**
     * Stays null until the first second-finger touch, and the MOVE handler applies rotation only
     * after it has been set.
     */
    public float[] rotationCoords = null;
    public float newRotation = 0.0F;
    public float oldRotation = 0.0F;
    /**
     * Each array has 20 drawable ids. A gallery's click position indexes the same array its
     * adapter was built from, so an adapter and its listener must use the same array.
     */
    public Integer[] mixIds = {R.drawable.mix_01, R.drawable.mix_02, R.drawable.mix_03, R.drawable.mix_04, R.drawable.mix_05, R.drawable.mix_06, R.drawable.mix_07, R.drawable.mix_08, R.drawable.mix_09, R.drawable.mix_10, R.drawable.mix_11, R.drawable.mix_12, R.drawable.mix_13, R.drawable.mix_14, R.drawable.mix_15, R.drawable.mix_16, R.drawable.mix_17, R.drawable.mix_18, R.drawable.mix_19, R.drawable.mix_20};
    public Integer[] heartIds = {R.drawable.heart01, R.drawable.heart02, R.drawable.heart03, R.drawable.heart04, R.drawable.heart05, R.drawable.heart06, R.drawable.heart07, R.drawable.heart08, R.drawable.heart09, R.drawable.heart10, R.drawable.heart11, R.drawable.heart12, R.drawable.heart13, R.drawable.heart14, R.drawable.heart15, R.drawable.heart16, R.drawable.heart17, R.drawable.heart18, R.drawable.heart19, R.drawable.heart20};
    public Integer[] emojiIds = {R.drawable.emoji_01, R.drawable.emoji_02, R.drawable.emoji_03, R.drawable.emoji_04, R.drawable.emoji_05, R.drawable.emoji_06, R.drawable.emoji_07, R.drawable.emoji_08, R.drawable.emoji_09, R.drawable.emoji_10, R.drawable.emoji_11, R.drawable.emoji_12, R.drawable.emoji_13, R.drawable.emoji_14, R.drawable.emoji_15, R.drawable.emoji_16, R.drawable.emoji_17, R.drawable.emoji_18, R.drawable.emoji_19, R.drawable.emoji_20};
    public Integer[] birthDayIds = {R.drawable.birthday_01, R.drawable.birthday_02, R.drawable.birthday_03, R.drawable.birthday_04, R.drawable.birthday_05, R.drawable.birthday_06, R.drawable.birthday_07, R.drawable.birthday_08, R.drawable.birthday_09, R.drawable.birthday_10, R.drawable.birthday_11, R.drawable.birthday_12, R.drawable.birthday_13, R.drawable.birthday_14, R.drawable.birthday_15, R.drawable.birthday_16, R.drawable.birthday_17, R.drawable.birthday_18, R.drawable.birthday_19, R.drawable.birthday_20};
    public Integer[] bgIds = {R.drawable.b01, R.drawable.b02, R.drawable.b03, R.drawable.b04, R.drawable.b05, R.drawable.b06, R.drawable.b07, R.drawable.b08, R.drawable.b09, R.drawable.b10, R.drawable.b11, R.drawable.b12, R.drawable.b13, R.drawable.b14, R.drawable.b15, R.drawable.b16, R.drawable.b17, R.drawable.b18, R.drawable.b19, R.drawable.b20};
    public GalleryThumbAdapter SAdapter;
    public GalleryImageAdapter BgAdapter;
    /**
     * Each added sticker takes this value as its view id and then increments it, giving 1000,
     * 1001, 1002 and so on.
     */
    public int nextViewId = 1000;
    public int SAVESTATE = 0;
    public LinearLayout lyoutMix, lyoutHeart, lyoutEmoji, lyoutBd;
    public FrameLayout adContainer;
    public f adView;


    public i interstitialAd;
    /**
     * Set by saveImage to the target file path before the write and reset to null if the write
     * throws. SaveTask.onPostExecute checks it for null to decide whether to open Share_Activity.
     */
    public static String savedimgpath_activity;
    /**
     * Byte length of the JPEG encoding. saveImage takes it from an in-memory encode done before
     * the file write.
     */
    public static int saveBitmapSize;


    /**
     * Runs from a Runnable posted to adContainer in onCreate, so the container has usually been
     * laid out by then. The width is converted from pixels to density-independent units before
     * being passed to e.a. For example, a 1080-pixel width at density 2.75 gives (int) 392.7 =
     * 392.
     */
    @SuppressWarnings("deprecation")
    public final void setupAdBanner() {
        adView = new f(this);
        adView.setAdUnitId(getString(R.string.admob_banner_ads));

        // Clearing the container first means a repeated call leaves only the new f instance inside
        // it.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // The container reports width 0 when it has not been laid out yet, so the full screen
        // width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        e adSize = e.a(this, adWidth);
        adView.setAdSize(adSize);

        d adRequest = new d.a_2().a();
        adView.a(adRequest);
        // a(int) hides both dAdPlacement and dLoading, while d() shows dAdPlacement and hides
        // dLoading. Each callback catches and prints any exception, such as a null view when an id
        // is absent from the layout.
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

    /**
     * Back works in two stages. With a picker open, it only hides the picker panels and clears
     * menuOpen. Otherwise it shows the exit dialog, where only the yes button finishes the
     * activity. Because menuOpen is never null, the else-if branch is taken whenever the first
     * branch is not.
     */
    @Override
    public void onBackPressed() {
        if (menuOpen) {
            catSti.setVisibility(View.GONE);
            rel_items.setVisibility(View.GONE);
            rel_items.setVisibility(View.GONE);
            lyoutBgImg.setVisibility(View.GONE);
            menuOpen = false;
        } else if (menuOpen == false) {
            final Dialog dialog = new Dialog(this);
            // The no-title feature must be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A non-cancelable dialog ignores Back and outside touches, so only btn_yes or btn_no
            // can close it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.exit_dialog);
            Button ok_dialog = dialog.findViewById(R.id.btn_yes);
            ok_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            Button cancel_dialog = dialog.findViewById(R.id.btn_no);
            cancel_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // The promotion block starts hidden and is shown only when MainActivity.featuredList
            // has at least one entry. The banner image view is made visible regardless.
            LinearLayout adLayout = dialog.findViewById(R.id.dAdLayout);
            adLayout.setVisibility(View.GONE);

            TextView appTitle = dialog.findViewById(R.id.dAppTitle);
            TextView appDesc = dialog.findViewById(R.id.dAppDesc);
            Button appInstallBtn = dialog.findViewById(R.id.dAppButton);
            ImageView appIcon = dialog.findViewById(R.id.dImgIcon);
            ImageView appBanner = dialog.findViewById(R.id.dImgBanner);
            appBanner.setVisibility(View.VISIBLE);

            // Promote a random app from the featured list, if one was loaded
            if (MainActivity.featuredList != null && MainActivity.featuredList.size() > 0) {
                // rand is chosen once with bounds 0 and size - 1, and captured as final, so the
                // title, description, button text, both Glide images and both click handlers all
                // use the same entry.
                final int rand = RandomHelper.nextInRange(0, MainActivity.featuredList.size() - 1);
                adLayout.setVisibility(View.VISIBLE);
                appTitle.setText(MainActivity.featuredList.get(rand).title);
                appDesc.setText(MainActivity.featuredList.get(rand).description);
                appInstallBtn.setText(MainActivity.featuredList.get(rand).buttonText);

                Glide.with(this)
                        .load(MainActivity.featuredList.get(rand).iconUrl)
                        .into(appIcon);

                Glide.with(this)
                        .load(MainActivity.featuredList.get(rand).bannerUrl)
                        .into(appBanner);

                adLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Builds the store details URL from the entry's packageName and opens
                            // it with ACTION_VIEW. Any exception, such as no activity able to
                            // handle the intent, is caught and ignored, so the click then does
                            // nothing.
                            String url = "https://play.google.com/store/apps/details?id=" + MainActivity.featuredList.get(rand).packageName;
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i);
                        } catch (Exception e) {
                        }
                    }
                });

                appInstallBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            String url = "https://play.google.com/store/apps/details?id=" + MainActivity.featuredList.get(rand).packageName;
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i);
                        } catch (Exception e) {
                        }
                    }
                });
            }


            dialog.show();
        }
    }

    /**
     * The steps run in this order: inflate the layout, look up the views, hide the three header
     * views, set up the i instance, show the snapshot and attach the touch handler, wire every
     * button and gallery, and finally post the ad setup so it runs after onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

        Context context = getApplicationContext();
        final Animation anim = AnimationUtils.loadAnimation(context, R.anim.push_up_in);

        iv_movImg = findViewById(R.id.iv_movImg);
        btnSave = findViewById(R.id.img_save);
        lyoutSticker = findViewById(R.id.lyout_sticker);
        lyoutText = findViewById(R.id.lyout_text);
        lyoutBg = findViewById(R.id.lyout_bg);
        btnBack = findViewById(R.id.s_back);
        lyoutMix = findViewById(R.id.lyout_mix);
        lyoutHeart = findViewById(R.id.lyout_heart);
        lyoutEmoji = findViewById(R.id.lyout_emoji);
        lyoutBd = findViewById(R.id.lyout_bd);
        headerTxt = findViewById(R.id.header_txt);
        galEmoji = findViewById(R.id.gal_emoji);
        galHeart = findViewById(R.id.gal_heart);
        galMix = findViewById(R.id.gal_mix);
        galBd = findViewById(R.id.gal_bd);
        galBg = findViewById(R.id.gal_bg);
        catSti = findViewById(R.id.cat_sti);
        cateClose = findViewById(R.id.cate_close);
        subHair = findViewById(R.id.subcate_hair);
        subCap = findViewById(R.id.subcate_cap);
        subGlass = findViewById(R.id.subcate_glass);
        subTatto = findViewById(R.id.subcate_tatto);
        lyoutBgImg = findViewById(R.id.lyout_bg_img);
        rel_items = findViewById(R.id.rel_items);
        bgImage = findViewById(R.id.bg_img);
        stickerView = findViewById(R.id.sticker_view);
        textView = findViewById(R.id.text_view);
        bgView = findViewById(R.id.bg_view);

        stickerView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        bgView.setVisibility(View.GONE);


        // The field is null on a new instance, so this block builds the i instance once per
        // activity, sets it up with the string resource and a d request, and attaches an
        // InterstitialListener bound to this activity.
        if (interstitialAd == null) {
            interstitialAd = new i(this);

            interstitialAd.a(getString(R.string.admob_interestial_ads));

            d adRequest = new d.a_2().a();

            interstitialAd.a_5.a(adRequest.a);
            interstitialAd.a(new InterstitialListener(StickerActivity.this));
        }

        final TextView loadingText = findViewById(R.id.dLoading);

        // Reads the static bitmap left by ImageActivity. If it is null, setImageBitmap clears the
        // view and there is nothing to drag.
        iv_movImg.setImageBitmap(ImageActivity.snapshotBitmap);
        setupTouchListener();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Opens the sticker picker with the animated category strip and subHair as the default
        // subpanel. subHair is the same panel the emoji button shows. The background panel is
        // hidden and menuOpen is set so that Back closes the picker.
        lyoutSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectAll();
                hideViews();
                stickerView.setVisibility(View.VISIBLE);
                headerTxt.setText("Select Sticker");
                catSti.startAnimation(anim);
                catSti.setVisibility(View.VISIBLE);
                subHair.setVisibility(View.VISIBLE);
                rel_items.setVisibility(View.VISIBLE);
                lyoutBgImg.setVisibility(View.GONE);
                subCap.setVisibility(View.GONE);
                subGlass.setVisibility(View.GONE);
                subTatto.setVisibility(View.GONE);
                menuOpen = true;
            }
        });

        // Opens the background picker, which is the animated lyoutBgImg, and hides the sticker
        // strip and all four subpanels. It also sets menuOpen.
        lyoutBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideViews();
                headerTxt.setText("Select Background");
                bgView.setVisibility(View.VISIBLE);
                deselectAll();
                rel_items.setVisibility(View.VISIBLE);
                lyoutBgImg.startAnimation(anim);
                lyoutBgImg.setVisibility(View.VISIBLE);
                catSti.setVisibility(View.GONE);
                subHair.setVisibility(View.GONE);
                subCap.setVisibility(View.GONE);
                subGlass.setVisibility(View.GONE);
                subTatto.setVisibility(View.GONE);

                menuOpen = true;
            }
        });
        f_img = findViewById(R.id.f_img);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFromActivity(StickerActivity.this);
            }
        });
        // Each category button shows exactly one subpanel: emoji shows subHair, heart shows
        // subCap, mix shows subGlass and birthday shows subTatto. These buttons leave menuOpen
        // unchanged.
        lyoutMix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectAll();
                subHair.setVisibility(View.GONE);
                rel_items.setVisibility(View.VISIBLE);
                subCap.setVisibility(View.GONE);
                subGlass.setVisibility(View.VISIBLE);
                subTatto.setVisibility(View.GONE);
            }
        });
        lyoutHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectAll();
                subHair.setVisibility(View.GONE);
                subCap.setVisibility(View.VISIBLE);
                subGlass.setVisibility(View.GONE);
                subTatto.setVisibility(View.GONE);
                rel_items.setVisibility(View.VISIBLE);
            }
        });
        lyoutEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectAll();
                subHair.setVisibility(View.VISIBLE);
                subCap.setVisibility(View.GONE);
                subGlass.setVisibility(View.GONE);
                subTatto.setVisibility(View.GONE);
                rel_items.setVisibility(View.VISIBLE);
            }
        });
        lyoutBd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectAll();
                subHair.setVisibility(View.GONE);
                subCap.setVisibility(View.GONE);
                subGlass.setVisibility(View.GONE);
                subTatto.setVisibility(View.VISIBLE);
                rel_items.setVisibility(View.VISIBLE);
            }
        });


        // SAdapter is reassigned for each gallery, so each gallery keeps its own adapter while the
        // field ends up holding the birthday one. A click decodes the full-size drawable at that
        // moment and passes it to addSticker.
        SAdapter = new GalleryThumbAdapter(this, emojiIds);
        galEmoji.setAdapter(this.SAdapter);
        galEmoji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                deselectAll();
                addSticker(StickerActivity.this, BitmapFactory.decodeResource(getResources(), emojiIds[position]));
            }
        });

        SAdapter = new GalleryThumbAdapter(this, heartIds);
        galHeart.setAdapter(this.SAdapter);
        galHeart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                deselectAll();
                addSticker(StickerActivity.this, BitmapFactory.decodeResource(getResources(), heartIds[position]));
            }
        });

        SAdapter = new GalleryThumbAdapter(this, mixIds);
        galMix.setAdapter(this.SAdapter);
        galMix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                deselectAll();
                addSticker(StickerActivity.this, BitmapFactory.decodeResource(getResources(), mixIds[position]));
            }
        });

        SAdapter = new GalleryThumbAdapter(this, birthDayIds);
        galBd.setAdapter(this.SAdapter);
        galBd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                deselectAll();
                addSticker(StickerActivity.this, BitmapFactory.decodeResource(getResources(), birthDayIds[position]));
            }
        });

        // A background click only swaps the resource shown by bgImage. It adds no view to f_img.
        BgAdapter = new GalleryImageAdapter(this, bgIds);
        galBg.setAdapter(this.BgAdapter);
        galBg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                deselectAll();
                bgImage.setImageResource(bgIds[position]);
            }
        });
        // Does the same as the first stage of onBackPressed: it hides the picker panels and clears
        // menuOpen.
        cateClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                catSti.setVisibility(View.GONE);
                rel_items.setVisibility(View.GONE);
                rel_items.setVisibility(View.GONE);
                lyoutBgImg.setVisibility(View.GONE);
                menuOpen = false;
            }
        });
        // Starts TextActivity with request code 1. The text sticker is added later in
        // onActivityResult.
        lyoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideViews();
                textView.setVisibility(View.VISIBLE);
                headerTxt.setText("Create Text");
                Intent intent = new Intent(StickerActivity.this, TextActivity.class);
                startActivityForResult(intent, 1);
            }
        });


        // The lookup must come before the post. The Runnable runs later on the UI thread, after
        // onCreate has returned, which gives the container a chance to be measured before
        // setupAdBanner reads its width.
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAds(StickerActivity.this);
            }
        });

    }

    /**
     * These three static helpers only forward to the matching instance method of the given
     * activity.
     */
    public static void saveFromActivity(StickerActivity stickerActivity) {
        stickerActivity.startSaveTask();
    }

    public static void loadAds(StickerActivity stickerActivity) {
        stickerActivity.setupAdBanner();
    }

    public static void showProgress(StickerActivity stickerActivity) {
        stickerActivity.showProgressDialog();
    }

    /**
     * The bitmap is sized to fit the text exactly. Width is measureText rounded to nearest, and
     * height is |ascent| + descent rounded. The baseline is drawn at |ascent| so the tallest glyph
     * starts at row 0. For example, ascent -28 and descent 7.5 give a height of (int) 36.0 = 36,
     * and a measured width of 120.3 gives 120. An empty string measures 0 wide, and createBitmap
     * throws for a zero width.
     */
    public Bitmap createTextBitmap(String text, float textSize, int textColor, Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        float baseline = Math.abs(paint.ascent());
        int width = (int) (paint.measureText(text) + 0.5f);
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, 0, baseline, paint);
        return bitmap;
    }

    /**
     * Hides all three header views. Callers then make one of them visible again.
     */
    public void hideViews() {
        stickerView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        bgView.setVisibility(View.GONE);
    }

    /**
     * Reads the full screen size in pixels and passes it, with the bitmap, to a new StickerView
     * added on top of f_img. If the reflective lookup on older platforms fails, the exception is
     * printed and both sizes stay 0, and they are still passed on.
     */
    public void addSticker(Context context, Bitmap bitmap) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        int widthPixels = 0;
        int heightPixels = 0;
        // From Android 4.2 on, getRealMetrics reports the full display, including system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
            widthPixels = metrics.widthPixels;
            heightPixels = metrics.heightPixels;
        } else {
            // Older platforms expose the raw screen size only through hidden methods
            try {
                try {
                    Method mGetRawH = Display.class.getMethod("getRawHeight");
                    Method mGetRawW = Display.class.getMethod("getRawWidth");
                    widthPixels = (Integer) mGetRawW.invoke(display);
                    heightPixels = (Integer) mGetRawH.invoke(display);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                } catch (InvocationTargetException e3) {
                    e3.printStackTrace();
                }
            } catch (NoSuchMethodException e4) {
                e4.printStackTrace();
            }
        }
        FrameLayout stickerLayout = new StickerView(context, bitmap, widthPixels, heightPixels);
        f_img.addView(stickerLayout);
        // The id is set after the view has been added, using the running counter (1000, 1001,
        // ...).
        stickerLayout.setId(nextViewId++);
        // A click on any sticker calls deselect on every StickerView in f_img.
        stickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectAll();

            }
        });
    }

    /**
     * Runs on SaveTask's worker thread, which is why both toasts go through runOnUiThread. The
     * file name is a timestamp with one-second resolution, so two saves in the same second get the
     * same name, and the FileOutputStream overwrites the earlier file.
     */
    public final void saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");

        File pictureFileDir = Environment.getExternalStorageDirectory();
        File saveFolder = new File(pictureFileDir.getAbsolutePath() + "/Girl Saree Photo Suit");
        // The return value is ignored. If the folder cannot be created, the FileOutputStream below
        // throws and the catch branch runs.
        saveFolder.mkdirs();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        String photoFileName = "/" + dateFormat.format(date) + ".jpeg";
        File pictureFile = new File(saveFolder, photoFileName);
        pictureFile.renameTo(pictureFile);
        // The path is published before the write is attempted, and cleared if the write below
        // fails.
        StickerActivity.savedimgpath_activity = pictureFileDir.getAbsolutePath() + "/Girl Saree Photo Suit" + photoFileName;

        // The scan callback only logs the path and the URI it receives.
        MediaScannerConnection
                .scanFile(
                        this,
                        new String[]{pictureFile.toString()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
        Log.d("cache uri=", savedimgpath_activity);
        try {

            // The first encode goes to memory only, to record saveBitmapSize. The second encode,
            // at the same quality of 100, writes the file.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            byte[] jpegData = bytes.toByteArray();
            StickerActivity.saveBitmapSize = jpegData.length;

            FileOutputStream out = new FileOutputStream(pictureFile);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // After the stream is closed, this broadcast asks the media scanner to index the
            // finished file at the published path.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savedimgpath_activity))));
            // The toast is reached only if every step above succeeded. Any exception is logged,
            // the path is cleared and "Image not saved" is shown.
            runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show());


        } catch (Exception e) {

            e.printStackTrace();
            StickerActivity.savedimgpath_activity = null;
            runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show());
        }
    }

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
     * worker thread, so only saveImage's file work runs off the UI thread.
     */
    public class SaveTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgress(StickerActivity.this);
        }

        @Override
        public Void doInBackground(Void... params) {

            // f_img must already be laid out: a zero width or height makes createBitmap throw. It is
            // drawn on the UI thread, which owns the views, while this thread waits and then saves.
            FutureTask<Bitmap> snapshot = new FutureTask<>(() -> {
                // The bitmap matches f_img's current size in pixels, so it contains the
                // background, the moved snapshot and every sticker at view resolution.
                Bitmap b = Bitmap.createBitmap(f_img.getWidth(), f_img.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                f_img.draw(c);
                return b;
            });
            // runOnUiThread posts the task because the caller is the worker thread. get() then
            // blocks the worker until the UI thread has drawn the bitmap.
            runOnUiThread(snapshot);

            try {
                mBit = snapshot.get();
            } catch (Exception e) {
                // A failure while drawing arrives wrapped in an ExecutionException and is rethrown
                // unchecked. saveImage is not reached in that case.
                throw new RuntimeException(e);
            }
            saveImage(mBit);

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Pdialog is the dialog created in onPreExecute. Share_Activity opens only after the
            // save has returned, and only if it kept a path.
            SAVESTATE = 0;
            Pdialog.dismiss();
            if (savedimgpath_activity != null) {
                Intent intent = new Intent(StickerActivity.this, Share_Activity.class);
                startActivity(intent);
            }

        }
    }

    /**
     * deselectAll runs on the UI thread before the task starts, so deselect has been called on
     * every StickerView before f_img is drawn into the snapshot.
     */
    public final void startSaveTask() {
        Log.v("TAG", "saveImageInCache is called");
        deselectAll();
        new SaveTask().execute();
    }

    /**
     * Walks f_img's direct children and calls deselect only on StickerView instances. Other
     * children are skipped, and an empty frame does nothing.
     */
    public void deselectAll() {
        for (int index = 0; index < f_img.getChildCount(); ++index) {
            if (f_img.getChildAt(index) instanceof StickerView) {
                ((StickerView) f_img.getChildAt(index)).deselect();
            }
        }
    }

    /**
     * Builds the text bitmap from the static fields that TextActivity left behind, then adds it
     * like any other sticker.
     */
    public void addTextSticker() {
        addSticker(this, createTextBitmap(TextActivity.text, TextActivity.textSize, TextActivity.textColor, TextActivity.typeface));

    }

    public void setupTouchListener() {
        // Drag with one finger, pinch to scale and rotate with two
        iv_movImg.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                ImageView imgView = (ImageView) view;
                // The scale type is set to MATRIX on every event so that the setImageMatrix call
                // at the end takes effect.
                imgView.setScaleType(ImageView.ScaleType.MATRIX);
                // The action code indexes this array for the log text. For example, code 2 gives
                // "ACTION_MOVE".
                String[] eventNames = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
                StringBuilder sb = new StringBuilder();
                int action = event.getAction();
                int actionCode = action & MotionEvent.ACTION_MASK;
                sb.append("event ACTION_").append(eventNames[actionCode]);
                if ((actionCode == MotionEvent.ACTION_POINTER_DOWN) || (actionCode == MotionEvent.ACTION_POINTER_UP)) {
                    // Pointer-down and pointer-up also log the index stored above bit 8. For
                    // example, an action of 0x105 is pointer-down for pointer index 1.
                    sb.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT).append(")");
                }
                String sep = "[";
                // Appends each pointer as index, id and integer coordinates. For example: [#0(pid
                // 0)=120,300;#1(pid 1)=400,310].
                for (int i = 0; i < event.getPointerCount(); i++) {
                    sb.append(sep).append("#").append(i).append("(pid ").append(event.getPointerId(i));
                    sb.append(")=").append((int) event.getX(i));
                    sb.append(",").append((int) event.getY(i));
                    sep = ";";
                }
                sb.append("]");
                Log.d("Touch", sb.toString());
                // Mode 1 is drag, mode 2 is pinch and rotate, and mode 0 ignores moves.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // The first finger saves the current matrix and the start point and enters
                    // drag mode.
                    case MotionEvent.ACTION_DOWN:
                        baseMatrix.set(drawMatrix);
                        startPoint.set(event.getX(), event.getY());
                        Log.d("Touch", "mode=DRAG");
                        touchMode = 1;
                        break;
                    // Lifting any finger stops further moves until the next DOWN or POINTER_DOWN
                    // sets a mode again.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 0;
                        Log.d("Touch", "mode=NONE");
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Fingers 10 pixels apart or closer do not enter pinch mode, so the mode
                        // stays as DOWN left it. The start angle is recorded either way.
                        oldDistance = calculateSpacing(event);
                        if (oldDistance > 10.0f) {
                            baseMatrix.set(drawMatrix);
                            // The midpoint is the scale pivot. For example, fingers at (100,200)
                            // and (300,400) give (200,300).
                            midPoint.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
                            touchMode = 2;
                        }
                        rotationCoords = new float[4];
                        rotationCoords[0] = event.getX(0);
                        rotationCoords[1] = event.getX(1);
                        rotationCoords[2] = event.getY(0);
                        rotationCoords[3] = event.getY(1);
                        oldRotation = calculateRotation(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == 1) {
                            // Drag translates from the saved matrix by the total finger movement.
                            // For example, a start at (100,100) and a move to (130,90) gives
                            // postTranslate(30, -10).
                            drawMatrix.set(baseMatrix);
                            drawMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        } else if (touchMode == 2 && event.getPointerCount() == 2) {
                            // Scale is the current spacing divided by the starting spacing. For
                            // example, 300 / 200 gives 1.5 about the midpoint. The rotation is the
                            // change in finger angle, turned about the view's centre rather than
                            // the midpoint.
                            float newDist = calculateSpacing(event);
                            drawMatrix.set(baseMatrix);
                            if (newDist > 10.0f) {
                                float scale = newDist / oldDistance;
                                drawMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }
                            if (rotationCoords != null) {
                                newRotation = calculateRotation(event);
                                // The pivot uses integer halves of the measured size. For example,
                                // a 401-pixel width pivots at 200.
                                drawMatrix.postRotate(newRotation - oldRotation, imgView.getMeasuredWidth() / 2, imgView.getMeasuredHeight() / 2);
                            }
                        }
                }
                // The matrix is applied on every event, including DOWN and UP. Returning true
                // consumes the gesture, so later MOVE and pointer events keep arriving.
                imgView.setImageMatrix(drawMatrix);
                return true;
            }

            // Straight-line distance between pointers 0 and 1. For example, offsets of 3 and 4
            // give 5. It needs two pointers, which both call sites guarantee.
            private float calculateSpacing(MotionEvent event) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt((x * x) + (y * y));
            }

            // Angle of the line from pointer 1 to pointer 0, in degrees in (-180, 180]. For
            // example, dx = 1 and dy = 1 give 45. Crossing the ±180 boundary changes the
            // difference by about 360, which leaves the drawn rotation the same.
            private float calculateRotation(MotionEvent event) {
                double delta_x = event.getX(0) - event.getX(1);
                double delta_y = event.getY(0) - event.getY(1);
                return (float) Math.toDegrees(Math.atan2(delta_y, delta_x));
            }
        });
    }

    /**
     * A new dialog is made for each save. Because it cannot be cancelled by Back or an outside
     * touch, only SaveTask.onPostExecute closes it.
     */
    public final void showProgressDialog() {

        Pdialog = new ProgressDialog(this);
        Pdialog.setMessage("please wait.");
        Pdialog.setIndeterminate(false);
        Pdialog.setCancelable(false);
        Pdialog.setCanceledOnTouchOutside(false);
        Pdialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including Back from TextActivity, adds nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            addTextSticker();
        }
    }
}
