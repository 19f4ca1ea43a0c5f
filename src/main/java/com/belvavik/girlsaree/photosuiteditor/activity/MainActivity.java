/*
 * Shows the home screen with start, share, rate and privacy buttons. When a network is available,
 * it also fetches a list of promoted apps from a remote service to fill a three-column grid.
 * loadServices posts a form request through Volley and hands the raw response to a
 * ServiceResponseTask on a background thread. The grid is built later in serviceHandler, which
 * reads the static serviceList, saves it as JSON in default shared preferences and shows the top
 * layout. The back button opens an exit dialog that features a random entry from the static
 * bannerList when it has any. Without a network the activity goes straight on to StartActivity and
 * closes.
 */
package com.belvavik.girlsaree.photosuiteditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photoeditor.model.BannerItem;
import app.photoeditor.model.FeaturedItem;
import app.photoeditor.model.ServiceItem;
import app.photoeditor.network.ServiceResponseTask;
import app.photoeditor.ui.AdItemAdapter;
import app.photoeditor.core.common.util.RandomHelper;


import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belvavik.girlsaree.photosuiteditor.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;

import java.io.IOException;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {
    public RecyclerView serviceRecycler;
    public Button startButton;
    public ImageView shareImage, rateImage, privacyImage;
    public LinearLayout topLayout;
    /**
     * These lists are static, so they outlive any one activity instance. serviceList is cleared on
     * each loadServices call and read by serviceHandler and by the grid click handler, while
     * bannerList feeds the exit dialog.
     */
    public static ArrayList<ServiceItem> serviceList = new ArrayList<>();
    public static ArrayList<BannerItem> bannerList = new ArrayList<>();
    public static ArrayList<FeaturedItem> featuredList = new ArrayList<>();

    /**
     * Holds only the click interface; serviceHandler passes an anonymous AdClickHandler to the
     * grid adapter.
     */
    public static class AdsLoader {
        /**
         * The type the grid's click listeners cast the adapter's listener to.
         */
        public interface AdClickHandler extends AdItemAdapter.OnAdItemClickListener {
            void onItemClick(int pos);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        topLayout = findViewById(R.id.linTop1);

        startButton = findViewById(R.id.btnStart);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The static flag is set before startActivity, so it already holds true by the
                // time StartActivity is created. CLEAR_TOP removes activities above an existing
                // StartActivity in the task, and finish keeps back from returning here.
                StartActivity.adsEnabled = true;
                MainActivity.this.startActivity(intent);
                finish();
            }
        });


        shareImage = findViewById(R.id.img_share);
        rateImage = findViewById(R.id.img_rate);
        privacyImage = findViewById(R.id.img_privacy);

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String description, playStoreUrl = "";
                // Shares plain text made of the app name from resources, a newline and the store
                // listing address built from this package name.
                playStoreUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                description = getString(R.string.app_name);
                Intent intent = new Intent(Intent.ACTION_SEND);

                intent.setType("text/*");
                intent.putExtra(Intent.EXTRA_TEXT, description + "\nDownload at : " + playStoreUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainActivity.this.startActivity(intent);


            }
        });

        rateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When no app can handle the listing link, startActivity throws
                // ActivityNotFoundException; the catch shows a short toast instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }


            }
        });

        privacyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the fixed privacy page in whichever app handles ACTION_VIEW for that link.
                String url = "https://policy.example/app-care";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });


        //Create Recyclerview
        serviceRecycler = findViewById(R.id.recService);
        // The grid gets its adapter only later, in serviceHandler, once a non-empty list exists.
        serviceRecycler.setLayoutManager(new GridLayoutManager(this, 3));

        boolean isConnectedToserver = false;
        // getActiveNetworkInfo returns null when no network is active. A network that is still
        // connecting also counts, so it too leads to loadServices.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            isConnectedToserver = true;
        }
        if (isConnectedToserver) {
            loadServices();
        } else {
            // The offline path repeats the start button's steps: the same flag, the same
            // adsEnabled value, then finish.
            Intent intent = new Intent(MainActivity.this, StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            StartActivity.adsEnabled = true;
            MainActivity.this.startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the activity directly. It shows a cancelable exit dialog where yes
        // dismisses it and finishes, while no or the back key only dismisses it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.exit_dialog);

        TextView txtExit = dialog.findViewById(R.id.txt_exit);
        TextView txtBack = dialog.findViewById(R.id.txt_back);
        txtBack.setVisibility(View.GONE);
        txtExit.setVisibility(View.VISIBLE);

        final Button btnYes = dialog.findViewById(R.id.btn_yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        final Button btnNo = dialog.findViewById(R.id.btn_no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The promoted-app block starts hidden and is made visible only when bannerList has an
        // entry; the banner image stays hidden in every case.
        LinearLayout layout = dialog.findViewById(R.id.dAdLayout);
        layout.setVisibility(View.GONE);
        final TextView appTitle = dialog.findViewById(R.id.dAppTitle);
        final TextView appDesc = dialog.findViewById(R.id.dAppDesc);
        final Button appButton = dialog.findViewById(R.id.dAppButton);
        final ImageView appIcon = dialog.findViewById(R.id.dImgIcon);
        dialog.findViewById(R.id.dImgBanner).setVisibility(View.GONE);
        dialog.show();
        // The size check keeps the upper bound passed to nextInRange at 0 or more. With three
        // banners the call is nextInRange(0, 2).
        if (bannerList != null && bannerList.size() > 0) {
            final int bannerIndex = RandomHelper.nextInRange(0, bannerList.size() - 1);
            layout.setVisibility(View.VISIBLE);
            appTitle.setText(bannerList.get(bannerIndex).title);
            appDesc.setText(bannerList.get(bannerIndex).description);
            appButton.setText(bannerList.get(bannerIndex).buttonText);
            // Glide loads the icon URL into the image view asynchronously, tied to this activity's
            // lifecycle.
            Glide
                    .with(this)
                    .load(bannerList.get(bannerIndex).iconUrl)
                    .into(appIcon);
            // bannerIndex is final and captured here, so both the block and its button open the
            // store listing of the banner that was shown. Any failure to start that activity is
            // caught with no further action.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + bannerList.get(bannerIndex).packageName);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        MainActivity.this.startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });

            appButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + bannerList.get(bannerIndex).packageName);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        MainActivity.this.startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    public void loadServices() {
        // The top layout stays hidden from the start of a request until serviceHandler finds a
        // non-empty list, so an error or an empty response leaves it hidden.
        topLayout.setVisibility(View.GONE);
        // Clearing first drops entries from any earlier load before the new response is processed.
        serviceList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://appservice.example/api/app/list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this callback on the main thread; the response string is
                        // handed to ServiceResponseTask on a new thread so that handling it runs
                        // elsewhere.
                        new Thread(new ServiceResponseTask(MainActivity.this, response)).start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors, including a timeout once the retry policy is spent, are only
                        // printed. Nothing is rescheduled and the grid stays hidden.
                        error.printStackTrace();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("package", getPackageName());
                String masked = "";
                try {
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update("API_SECRET".getBytes());
                    byte byteData[] = md.digest();
                    StringBuffer sb = new StringBuffer();
                    // Each of the 16 digest bytes is masked with 0xff to 0..255 and appended as
                    // lowercase hex with no padding. A byte 0x0a adds the single character a and
                    // 0xab adds ab, so the result is 16 to 32 characters long.
                    for (int i = 0; i < byteData.length; i++)
                        sb.append(Integer.toHexString(byteData[i] & 0xff));
                    masked = sb.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                params.put("code", masked);
                return params;
            }
        };
        // The first attempt waits up to 90000 ms, that is 90 seconds, before timing out; the
        // library's default retry count and backoff multiplier govern later attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
        // The queue serves this one request; its threads stop once it has finished.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    /**
     * Created while the activity is constructed on the main thread, so messages run on the main
     * looper. A message with what 1 builds the grid only when serviceList has entries; other
     * values, or an empty list, change nothing. Returning false lets Handler.handleMessage run
     * afterwards, which by default does nothing.
     */
    public Handler serviceHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                if (MainActivity.serviceList.size() > 0) {
                    // The list is saved to preferences before the adapter is created, so the
                    // stored copy matches what the grid shows.
                    MainActivity.this.setServiceList(MainActivity.serviceList);
                    topLayout.setVisibility(View.VISIBLE);
                    AdItemAdapter adItemAdapter = new AdItemAdapter(MainActivity.this, MainActivity.serviceList, new AdsLoader.AdClickHandler() {
                        @Override
                        public void onItemClick(int pos) {
                            try {
                                // The click position indexes the static serviceList, the same list
                                // given to the adapter, to find the package whose store listing
                                // opens.
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.serviceList.get(pos).packageName);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                MainActivity.this.startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                    });
                    serviceRecycler.setAdapter(adItemAdapter);
                }
            }
            return false;
        }
    });

    private void setServiceList(ArrayList<ServiceItem> list) {
        // Stores the JSON under the key service in default shared preferences; commit writes
        // synchronously on the calling thread, which from serviceHandler is the main thread.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();

        // Serialize the list to JSON; a missing list is written as a JSON null
        String json;
        if (list == null) {
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(writer));
            } catch (IOException e) {
                // The IOException is rethrown wrapped in the unchecked JsonIOException, so a write
                // failure ends this call instead of storing partial JSON.
                throw new JsonIOException(e);
            }
            json = writer.toString();
        } else {
            // The runtime class, a raw ArrayList here, is passed as the type, so Gson serializes
            // each element by its own runtime class; a two-item list becomes a JSON array of two
            // objects.
            Class<?> listClass = list.getClass();
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(list, listClass, gson.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = writer.toString();
        }
        editor.putString("service", json);
        editor.commit();
    }
}
