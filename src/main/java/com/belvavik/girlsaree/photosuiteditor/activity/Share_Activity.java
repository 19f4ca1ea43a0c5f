/*
 * Shows the image just saved by StickerActivity, read from its static bitmap, path and size
 * fields. It offers to share that image to one of three fixed app packages or through the system
 * chooser, and also has back and home controls. Every click goes through onClick, which first
 * builds one ACTION_SEND intent carrying a content URI for the saved file, then picks an action by
 * view id. The view in adContainer is set up after layout.
 */
package com.belvavik.girlsaree.photosuiteditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import b.d.b.a.a.b_2;
import b.d.b.a.a.d;
import b.d.b.a.a.e;
import b.d.b.a.a.f;

import com.belvavik.girlsaree.photosuiteditor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class Share_Activity extends Activity implements View.OnClickListener {

    public CircleImageView finalImage;
    public ImageView homeButton, backImage;
    public LinearLayout shareButton;
    /**
     * Prefixes the shared text, with its leading space kept in the message.
     */
    public String appTitle = " Girl Saree Photo Suit";

    public TextView imageSizeText, imagePathText;
    public LinearLayout facebookButton, whatsappButton, instagramButton;
    public FrameLayout adContainer;
    public f adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        TextView textView = findViewById(R.id.dLoading);

        finalImage = findViewById(R.id.ivFinalImage);
        // The bitmap, path and size come from static StickerActivity fields, so they reflect
        // whatever was saved last.
        finalImage.setImageBitmap(StickerActivity.mBit);
        finalImage.setOnClickListener(this);

        backImage = findViewById(R.id.imageBack);
        backImage.setOnClickListener(this);
        shareButton = findViewById(R.id.sharebtn);
        shareButton.setOnClickListener(this);
        imagePathText = findViewById(R.id.img_path);
        imagePathText.setText(StickerActivity.savedimgpath_activity);
        imageSizeText = findViewById(R.id.img_size);
        // A size of 250000 bytes prints and shows 244 KB, since only whole kilobytes are kept.
        System.out.println("" + ", File size : " + StickerActivity.saveBitmapSize / 1024 + " KB");

        // The size is stored in bytes and shown in whole kilobytes.
        imageSizeText.setText(StickerActivity.saveBitmapSize / 1024 + " KB");
        facebookButton = findViewById(R.id.share_fb);
        facebookButton.setOnClickListener(this);
        whatsappButton = findViewById(R.id.share_wp);
        whatsappButton.setOnClickListener(this);
        instagramButton = findViewById(R.id.share_insta);
        instagramButton.setOnClickListener(this);
        homeButton = findViewById(R.id.img_home);
        homeButton.setOnClickListener(this);
        adContainer = findViewById(R.id.ad_view_container);
        // Deferring setUpAds to after layout lets getWidth report the measured container width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                setUpAds();
            }
        });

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
        // The same sizing as the creation screen: a 1440-pixel container at density 3.5 gives 411,
        // and a container width of 0 falls back to the screen width.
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
    public void onClick(View v) {
        // The intent is built before the switch, so every click, back and home included, first
        // turns the saved path into a content URI. That needs savedimgpath_activity to name a file
        // under a root configured for the package name plus .provider authority; otherwise
        // getUriForFile throws.
        String playStoreUrl = "";
        playStoreUrl = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, appTitle + "\n Created By : " + playStoreUrl);
        String packageName = this.getPackageName();

        Uri uri = FileProvider.getUriForFile(this, packageName + ".provider", new File(StickerActivity.savedimgpath_activity));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Read permission on the URI is granted to the receiving activity, which could not
        // otherwise open a FileProvider content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        switch (v.getId()) {
            case R.id.share_fb:
                try {
                    // setPackage limits the send to one app. If that app is not installed,
                    // startActivity throws ActivityNotFoundException and the catch shows a long
                    // toast. Here return and break end the switch the same way.
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(Share_Activity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                return;
            case R.id.share_wp:
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(Share_Activity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                return;
            case R.id.share_insta:
                try {
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(Share_Activity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                return;

            case R.id.imageBack:
                onBackPressed();
                break;

            case R.id.img_home:

                Intent i = new Intent(Share_Activity.this, StartActivity.class);
                // Going home sets the static flag to false, whereas MainActivity's start path sets
                // it to true, and clears activities above StartActivity before this one finishes.
                StartActivity.adsEnabled = false;
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
                break;
            case R.id.sharebtn:
                try {
                    startActivity(Intent.createChooser(intent, "Share Image using"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "try again", Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
