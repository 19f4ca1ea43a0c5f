/*
 * Runs the start screen, which routes a chosen gallery image through cropping into ImageActivity,
 * lists shuffled app promotions read from cached JSON, and sets up native and interstitial ad
 * objects. onCreate wires every button and loads the ads, and onActivityResult continues the image
 * flow by request code: 1 for the picked image, 203 for the cropped result and 102 to end the
 * process. The image path and the creation button share two fields. Each stores pendingAction, and
 * the image path also stores ImageUri, before either handing off to the interstitialAd object or
 * opening its screen directly. Pressing back opens an exit dialog that can also show a random
 * entry from MainActivity.bannerList.
 */
package com.belvavik.girlsaree.photosuiteditor.activity;

import a.b.k.v;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.d.b.a.a.i;
import b.d.b.a.a.n;
import b.d.b.a.a.o;
import b.d.b.a.a.q.c_2;
import b.d.b.a.e.a.cf2;
import b.d.b.a.e.a.he2;
import b.d.b.a.e.a.i4;
import b.d.b.a.e.a.ja;
import b.d.b.a.e.a.kf2;
import b.d.b.a.e.a.kh2;
import b.d.b.a.e.a.t4;
import app.photoeditor.core.common.ads.InterstitialAdListener;
import app.photoeditor.core.common.ads.NativeAdLoaderListener;
import app.photoeditor.core.common.ads.AdLoaderListener;
import app.photoeditor.ui.StartAdapter;
import app.photoeditor.core.common.model.AppInfo;
import app.photoeditor.core.common.util.AppListToken;
import app.photoeditor.core.common.util.RandomHelper;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.zzadj;
import com.belvavik.girlsaree.photosuiteditor.R;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class StartActivity extends Activity {
    /**
     * Holds the URI of the last cropped image; it is set just before the hand-off check so that
     * ImageActivity, or anything run after the hand-off, sees the latest crop.
     */
    public Uri ImageUri;
    /**
     * Horizontal list of promoted apps; it only gets an adapter when the cached list parses to at
     * least one entry.
     */
    public RecyclerView adsRecyclerView;
    public LinearLayout creationLayout;
    /**
     * Created once in onCreate, and only while still null; both the crop result and the creation
     * button test it before opening their screens.
     */
    public i interstitialAd;
    public LinearLayout startLayout;
    /**
     * Replaced in onCreate by the parsed cache, so it can become null when no cache is stored; the
     * click handler indexes into it after shuffling.
     */
    public ArrayList<AppInfo> apps = new ArrayList<>();
    public static Boolean isGridChanged;
    /**
     * Set by other screens; nothing reads it.
     */
    public static boolean adsEnabled;

    /**
     * The type the list's click listeners cast the adapter's listener to.
     */
    public interface AdClickHandler extends StartAdapter.OnStartItemClickListener {
        void onItemClick(int pos);
    }
    /**
     * Passed to the permission helper before opening the gallery picker or MyCreationActivity.
     */
    public String[] permissions = {
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Records which path last reached the hand-off point: 0 after a crop result, 1 after tapping
     * the creation layout.
     */
    public int pendingAction = 0;
    public b.d.b.a.a.q.i nativeAd;


    /**
     * Binds each asset getter of the native ad to its view in adView and hides the views whose
     * getter returns null. Most empty fields use INVISIBLE, so the layout keeps its space, but a
     * missing icon uses GONE and collapses its slot. setNativeAd is called only after every view
     * is registered and filled.
     */
    public final void populateNativeAdView(b.d.b.a.a.q.i unifiedNativeAd, UnifiedNativeAdView adView){
        // The media view is registered first, before the text and image views.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.e());
        // The value of c() fills the body view; here and in the blocks below, a null value hides
        // the view instead of leaving stale text in it.
        if (unifiedNativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.c());
        }

        if (unifiedNativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.d());
        }

        // The icon is read through the i4 cast, from its field c and that field's b_4, rather than
        // through the generic getter used for the other assets.
        i4 nativeAdImpl = (i4) unifiedNativeAd;
        if (nativeAdImpl.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.c.b_4);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.f() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.f());
        }

        if (unifiedNativeAd.h() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.h());
        }

        // For example, a g() value of 4.5 becomes a 4.5 rating on the RatingBar; a null value
        // hides the stars.
        if ( unifiedNativeAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(unifiedNativeAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Attach the native ad to the populated view.
        adView.setNativeAd(unifiedNativeAd);

        // Get the video controller for the ad.
        n mediaContent = unifiedNativeAd.i();

        // The n.a_2 callback is registered only when a() on the media content returns true, and
        // its body is empty.
        if (mediaContent.a()) {
            mediaContent.a(new n.a_2() {
                @Override
                public void a() {
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && intent != null) {
            Uri selectedUri = intent.getData();

            if (selectedUri != null) {
                // The crop options and the source URI travel inside a Bundle under the key
                // "bundle", with the extra names CROP_IMAGE_EXTRA_SOURCE and
                // CROP_IMAGE_EXTRA_OPTIONS, which CropImageActivity reads back.
                CropImageOptions cropImageOptions = new CropImageOptions();
                cropImageOptions.d();
                cropImageOptions.d();

                Intent cropIntent = new Intent();
                cropIntent.setClass(this, CropImageActivity.class);
                Bundle extras = new Bundle();
                extras.putParcelable("CROP_IMAGE_EXTRA_SOURCE", selectedUri);
                extras.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions);
                cropIntent.putExtra("bundle", extras);
                // Request code 203 sends the crop result to the second branch of this method.
                startActivityForResult(cropIntent, 203);
            } else {
                // Shown when the picker returns OK but without a data URI.
                Toast.makeText(this, "Error on selected image", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == RESULT_OK && requestCode == 203) {
            // The cropped image's URI is taken from field c of the CropImage.ActivityResult stored
            // under CROP_IMAGE_EXTRA_RESULT.
            CropImage.ActivityResult cropResult = intent != null
                    ? (CropImage.ActivityResult) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT")
                    : null;
            Uri uri = cropResult.c;

            // Both fields are written before the branch, so whichever route runs next sees this
            // crop and the image path's action code.
            pendingAction = 0;
            ImageUri = uri;
            if (this.interstitialAd != null && this.interstitialAd.a()) {
                this.interstitialAd.a_5.c();
            } else {
                Intent imageIntent = new Intent(StartActivity.this, ImageActivity.class);
                imageIntent.setData(ImageUri);
                startActivity(imageIntent);
            }

        }
        else if(requestCode == 102 && resultCode == RESULT_OK){
            finish();
            // Once the activity has finished, the process is terminated outright instead of being
            // left in the background.
            System.exit(0);
        }
    }

    @Override
    public void onBackPressed() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.exit_dialog);

        final TextView txt_exit = dialog.findViewById(R.id.txt_exit);
        final TextView txt_back = dialog.findViewById(R.id.txt_back);

        // Only the exit message is shown in this dialog; the alternate back text stays gone.
        txt_back.setVisibility(View.GONE);
        txt_exit.setVisibility(View.VISIBLE);

        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        Button btn_no = dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        LinearLayout layout = dialog.findViewById(R.id.dAdLayout);
        layout.setVisibility(View.GONE);
        TextView title = dialog.findViewById(R.id.dAppTitle);
        TextView desc = dialog.findViewById(R.id.dAppDesc);
        Button btnDown = dialog.findViewById(R.id.dAppButton);
        ImageView icon = dialog.findViewById(R.id.dImgIcon);
        ImageView banner = dialog.findViewById(R.id.dImgBanner);
        // The banner image view is never shown by this method, even when a promotion is filled.
        banner.setVisibility(View.GONE);
        dialog.show();
        if(MainActivity.bannerList != null &&MainActivity.bannerList.size()>0){
            // The bounds 0 and size-1 match valid list indexes: with three entries the call gets 0
            // and 2. The same index is reused for every field and both click targets, so they
            // describe a single app.
            final int random = RandomHelper.nextInRange(0,MainActivity.bannerList.size()-1);
            layout.setVisibility(View.VISIBLE);
            title.setText(MainActivity.bannerList.get(random).title);
            desc.setText(MainActivity.bannerList.get(random).description);
            btnDown.setText(MainActivity.bannerList.get(random).buttonText);
            Glide.with(this).load(MainActivity.bannerList.get(random).iconUrl).into(icon);

            // Both the block and its button open the Play Store details page for the chosen
            // package; any exception, such as having no app to handle the link, is swallowed.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.bannerList.get(random).packageName);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }

                }
            });
            btnDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.bannerList.get(random).packageName);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_start);
        this.creationLayout = findViewById(R.id.lyout_creation);
        this.startLayout = findViewById(R.id.lin_start);
        adsRecyclerView = findViewById(R.id.m_recAds);
        adsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        TextView dLoading = findViewById(R.id.dLoading);

        // The app list cache lives in the default SharedPreferences under "service", stored as
        // JSON for the list type that AppListToken supplies.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(StartActivity.this);
        Gson gson = new Gson();
        String apploading = preferences.getString("service", null);
        Type type = new AppListToken().type;
        // Parse the cached app list as JSON, leniently, requiring the whole document to be consumed.
        Object parsed;
        if (apploading == null) {
            parsed = null;
        } else {
            StringReader stringReader = new StringReader(apploading);
            JsonReader jsonReader = gson.newJsonReader(stringReader);
            // The reader's original leniency is saved so that the finally block can restore it
            // whatever the parse does.
            boolean wasLenient = jsonReader.isLenient();
            boolean isEmpty = true;
            jsonReader.setLenient(true);
            try {
                // isEmpty turns false only after peek succeeds. An EOFException thrown by peek
                // means the input held no JSON value and yields null, while one thrown later
                // during read becomes a JsonSyntaxException.
                jsonReader.peek();
                isEmpty = false;
                parsed = gson.getAdapter(TypeToken.get(type)).read(jsonReader);
            } catch (EOFException e) {
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
                parsed = null;
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                throw new AssertionError("AssertionError (GSON 2.8.5): " + e.getMessage(), e);
            } finally {
                jsonReader.setLenient(wasLenient);
            }
            // After a value is read, any trailing content is an error. For example, "[] []" reads
            // an empty list, then finds a second token and throws JsonIOException. A plain "[]"
            // passes this check but leaves apps empty, so no adapter is set.
            if (parsed != null) {
                try {
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }
        // Unchecked cast: it relies on the adapter for the AppListToken type producing an
        // ArrayList of AppInfo.
        apps = (ArrayList<AppInfo>) parsed;
        if (apps != null && apps.size() > 0) {
            // The list is shuffled in place before the adapter gets it, so list positions differ
            // on each launch. The click handler indexes the same shuffled list, so a tapped
            // position still matches the app on screen.
            Collections.shuffle(apps);
            adsRecyclerView.setAdapter(new StartAdapter(this, apps, new AdClickHandler() {
                @Override
                public void onItemClick(int pos) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(pos).packageName);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            }));
        }
        // The ads list is made non-focusable and focus is requested for the ad placeholder
        // instead.
        findViewById(R.id.m_recAds).setFocusable(false);
        findViewById(R.id.fl_adplaceholder).requestFocus();

        this.startLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The helper receives the permissions array and two callbacks: the no-argument one
                // opens the gallery picker with request code 1, which onActivityResult then
                // handles, and the other shows a toast asking for permission.
                b.f.a.a.b_2.a(StartActivity.this, StartActivity.this.permissions, null, null, new b.f.a.a.a_2() {
                    @Override
                    public void a() {
                        StartActivity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }

                    @Override
                    public void a(Context context, ArrayList<String> arrayList) {
                        Toast.makeText(StartActivity.this, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text is the app name followed by a Play Store details link built from
                // this app's own package name.
                String shareBodyText = "https://play.google.com/store/apps/details?id=" + getPackageName();
                String shareSubText = getString(R.string.app_name);
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareSubText + "\nDownload at : " + shareBodyText);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(shareIntent);
            }
        });


        findViewById(R.id.img_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens this app's own Play Store page; when no app can handle the link, a
                    // toast reports it instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(StartActivity.this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.img_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://sites.example/view/privacy-policy"));
                StartActivity.this.startActivity(browserIntent);
            }
        });


        // Sets pendingAction to 1 before either handing off to the interstitial object or, through
        // the permission helper, opening MyCreationActivity.
        this.creationLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                StartActivity.this.pendingAction = 1;

                if (StartActivity.this.interstitialAd != null && StartActivity.this.interstitialAd.a()) {
                    StartActivity.this.interstitialAd.a_5.c();
                } else {
                    b.f.a.a.b_2.a(StartActivity.this, StartActivity.this.permissions, null, null, new b.f.a.a.a_2() {
                        @Override
                        public void a() {
                            StartActivity.this.startActivity(new Intent(StartActivity.this, MyCreationActivity.class));
                        }

                        @Override
                        public void a(Context context, ArrayList<String> arrayList) {
                            Toast.makeText(StartActivity.this, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });


        kh2.b().a(this, null, null);


        // The loader is built from the ad unit id in the app's string resources. Each
        // configuration call on it below is wrapped separately, so a RemoteException is only
        // logged and the remaining steps still run.
        String admob_native_ads = getResources().getString(R.string.admob_ad_unit_id);
        v.b(this, "context cannot be null");
        kf2 nativeAdLoader = cf2.j.b_4.a(this, admob_native_ads, new ja());


        // NativeAdLoaderListener is wrapped in t4 before it is registered with the loader.
        final NativeAdLoaderListener nativeAdLoaderListener = new NativeAdLoaderListener(this);
        try {
            nativeAdLoader.a(new t4(nativeAdLoaderListener));
        } catch (RemoteException e) {
            b.d.b.a.b.j.d.d("Failed to add google native ad listener", e);
        }



        // A default o built from o.a_2 is placed in a c_2 options object through its builder, and
        // then passed to the loader wrapped in zzadj.
        o videoOptions = new o(new o.a_2(), null);
        c_2.a_2 adOptionsBuilder = new c_2.a_2();
        adOptionsBuilder.a(videoOptions);
        c_2 adOptions = adOptionsBuilder.a();

        try {
            nativeAdLoader.a(new zzadj(adOptions));
        } catch (RemoteException e) {
            b.d.b.a.b.j.d.d("Failed to specify native ad options", e);
        }




        // AdLoaderListener is wrapped in he2 and registered through b on the loader.
        AdLoaderListener adLoaderListener = new AdLoaderListener(this);
        b.d.b.a.a.c_2 adLoader = null;
        try {
            nativeAdLoader.b(new he2(adLoaderListener));
        } catch (RemoteException e) {
            b.d.b.a.b.j.d.d("Failed to set AdListener.", e);
        }


        try {
            // The c_2 loader object is built from the result of g1(); if that call throws,
            // adLoader remains null.
            adLoader = new b.d.b.a.a.c_2(this, nativeAdLoader.g1());
        } catch (RemoteException e) {
            b.d.b.a.b.j.d.c("Failed to build AdLoader.", e);
        }


        // A request built with the default d.a_2 builder is passed to the loader.
        adLoader.a(new b.d.b.a.a.d.a_2().a());


        // The null check keeps the existing instance if this code runs again while the field is
        // already set. A new instance gets the interstitial unit id string, a default request and
        // an InterstitialAdListener for this activity.
        if (this.interstitialAd == null) {
            this.interstitialAd = new i(this);
            this.interstitialAd.a(getString(R.string.admob_interestial_ads));
            b.d.b.a.a.d adRequest = new b.d.b.a.a.d.a_2().a();
            this.interstitialAd.a_5.a(adRequest.a);
            this.interstitialAd.a(new InterstitialAdListener(this));
        }

    }


}
