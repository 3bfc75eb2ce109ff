/*
 * Holds process-wide static state shared by the activities, receivers and service: the screen
 * size, the lock and call flags, a few package names and one interstitial ad slot. These values
 * live only in memory and reset to their defaults when the process restarts.
 */
package com.rallarex.keypadscreenlock.securescreenlock.state;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AppConfig {
    // converts a percentage of the screen width ("w") or height into pixels
    public static int toPixels(String widthHeight, float pc) {
        if (widthHeight.equals("w"))
            return (int) (pc / 100 * screenWidth);
        return (int) (pc / 100 * screenHeight);
    }

    public static int screenWidth;
    public static int screenHeight;

    public static InterstitialAd interstitialAd;

    public static void loadInterstitial(Context ctx) {
        // Each call builds a fresh ad object and starts loading it; showInterstitial needs this to
        // have run first, since interstitialAd starts out null.
        interstitialAd = new InterstitialAd(ctx);
        interstitialAd.setAdUnitId(ctx.getString(com.rallarex.keypadscreenlock.securescreenlock.R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showInterstitial(Context ctx) {
        // Shows only an ad that has finished loading, then starts loading the next one for the
        // following call; if no ad is loaded, nothing happens.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            loadInterstitial(ctx);
        }
    }

    public static boolean locked = false;
    public static boolean paused = false;
    /**
     * Set by the service's call listener and read by ScreenLock so that it closes during calls.
     */
    public static boolean callActive = false;
    public static String currentPackage = "";
    public static String youtubePackage = "com.google.android.youtube";
    public static String tenLockerPackage = "com.ios.ten.locker";
    public static String facebookPackage = "com.facebook.katana";
    public static String whatsappPackage = "com.whatsapp";


}
