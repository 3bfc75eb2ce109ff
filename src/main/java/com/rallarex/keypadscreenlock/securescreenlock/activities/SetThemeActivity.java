/*
 * Shows a grid of themes from ThemeAdapter and, on a tap, shows an interstitial, stores the item's
 * position as the "theme_bg" int in the "MyPrefs" preferences and closes. A native ad container
 * starts visible only when a network is active, and the ad's load result then shows or hides it.
 * The screen size is measured into AppConfig first because the title bar's layout params are
 * computed from it, and the screen is reported to Firebase Analytics at the end of onCreate.
 */
package com.rallarex.keypadscreenlock.securescreenlock.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rallarex.keypadscreenlock.securescreenlock.R;
import com.rallarex.keypadscreenlock.securescreenlock.adapters.ThemeAdapter;
import com.rallarex.keypadscreenlock.securescreenlock.state.AppConfig;

public class SetThemeActivity extends Activity {
    SharedPreferences sharedPrefs;
    SharedPreferences.Editor prefsEditor;
    String passcode;
    RelativeLayout  adContainer;
    private FirebaseAnalytics analytics;



    /**
     * "w" scales by screen width and any other axis by screen height; for example 100 on "w" with
     * a 1080-pixel width gives 1080.
     */
    public int percentToPixels(String axis, float percent) {
        if (axis.equals("w"))
            return (int) ((percent / 100) * AppConfig.screenWidth);
        else
            return (int) ((percent / 100) * AppConfig.screenHeight);
    }

    /**
     * Width comes from screen width, while height and every margin come from screen height.
     */
    public RelativeLayout.LayoutParams createCenteredParams(float height, float width, float marginLeft, float marginTop, float marginRight, float marginBottom,View viewH) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(percentToPixels("w", width), percentToPixels("h", height));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        params.setMargins(percentToPixels("h", marginLeft), percentToPixels("h", marginTop), percentToPixels("h", marginRight), percentToPixels("h", marginBottom));
        return params;
    }


    /**
     * Requests a native ad into the layout's adView; the listener shows adContainer when an ad
     * arrives and hides it on failure, so adContainer must be assigned before this runs.
     */
    public void loadAd() {
        NativeExpressAdView av = (NativeExpressAdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        av.loadAd(adRequest);

        av.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    /**
     * Writes the display size into the shared AppConfig fields read by percentToPixels.
     */
    public void measureScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;
        Log.e("MainActivity", "width=" + AppConfig.screenWidth + " height=" + AppConfig.screenHeight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.set_them_layout);
        measureScreen();

        adContainer = (RelativeLayout)findViewById(R.id.nativeadd_layout);

        // Sets the ad area's initial visibility before the load result is known.
        if(isNetworkAvailable())
        {

            adContainer.setVisibility(View.VISIBLE);
        }else {
            adContainer.setVisibility(View.GONE);
        }
        loadAd();

        sharedPrefs = this.getSharedPreferences("MyPrefs",
                this.MODE_PRIVATE);
        prefsEditor = sharedPrefs.edit();
        passcode = sharedPrefs.getString("passcode", "empty");

        RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        RelativeLayout.LayoutParams tlparams = createCenteredParams(10, 100, 0, 0, 0, 0,null);
        titlebar.setLayoutParams(tlparams);


        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(new ThemeAdapter(this,gridview, SetThemeActivity.this));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                AppConfig.showInterstitial(SetThemeActivity.this);
                prefsEditor.putInt("theme_bg", position);
                prefsEditor.commit();
                SetThemeActivity.this.finish();
            }
        });
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setCurrentScreen(this, "SetThemeScreen", null);
    }


    /**
     * True only when an active network exists and is connected or connecting; getActiveNetworkInfo
     * returns null when there is no active network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        return activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
    }
}
