/*
 * Full-screen activity that lays an empty RelativeLayout over the display as a system-level window
 * and hides the status and navigation bars. It closes itself when a call starts. It listens from
 * onResume for the app's "com.lock.call" broadcast and checks the shared AppConfig.callActive
 * flag, which the service's call listener sets. onDestroy removes the overlay and unregisters the
 * receiver. Any uncaught exception on any thread kills the whole process.
 */
package com.rallarex.keypadscreenlock.securescreenlock.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rallarex.keypadscreenlock.securescreenlock.state.AppConfig;

public class ScreenLock extends FragmentActivity {

    protected SharedPreferences lockPrefs;
    protected int screenFlags;
    protected RelativeLayout lockLayout;
    protected WindowManager windowManager;

    /**
     * Finishes only while AppConfig.callActive is true, so a "com.lock.call" broadcast with no
     * call in progress is ignored.
     */
    private final BroadcastReceiver callReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppConfig.callActive) {
                finish();
            }
        }
    };
    /**
     * Stores the display size in pixels in AppConfig so that toPixels can turn percentages into
     * sizes; it must run before toPixels, or the results scale against zero.
     */
    public void updateScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AppConfig.screenWidth = metrics.widthPixels;
        AppConfig.screenHeight = metrics.heightPixels;

        Log.e("MainActivity", "width=" + AppConfig.screenWidth + " height=" + AppConfig.screenHeight);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Toast.makeText(this,"i m clicked",Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lockPrefs reads a separate "lock_prefs" file, not the "MyPrefs" file that the receivers
        // and service use.
        lockPrefs = getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);


        // The window fills the screen at a system window type so it draws above other apps; adding
        // it needs the overlay permission. TRANSLUCENT lets the surface hold transparent pixels.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                PixelFormat.TRANSLUCENT);

        // This same manager must remove lockLayout in onDestroy, so it is kept in a field.
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        getWindow().setAttributes(params);
        lockLayout = new RelativeLayout(getBaseContext());
        // The hiding flags are set only on API 14 and later; some, such as IMMERSIVE_STICKY, take
        // effect only on newer releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            lockLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide nav bar
        }
        // The overlay stays on screen until removeView in onDestroy.
        windowManager.addView(lockLayout, params);

        // Replaces the process-wide default handler, so a crash on any thread ends the process at
        // once, without the usual system crash dialog.
        this.crashHandler = new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(this.crashHandler);
    }

    private Thread.UncaughtExceptionHandler crashHandler;
    @Override
    protected void onDestroy() {
        // Assumes onResume has run, because the receiver is registered there and not in onCreate.
        unregisterReceiver(callReceiver);
        // The overlay is taken off the window manager before its children are cleared.
        windowManager.removeView(lockLayout);
        lockLayout.removeAllViews();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false reports the back key as not handled and skips the default onKeyDown
        // handling for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause(){
        super.onPause();

    }

    @Override
    protected void onResume(){
        super.onResume();
        // The service sends this action when a call rings or is answered.
        registerReceiver(callReceiver,new IntentFilter("com.lock.call"));
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.e("ScreenLock", "screenlock="+hasFocus);
        // Reapplies the hiding flags on the decor view each time focus returns, because the system
        // can clear them, for example when the bars are revealed by a swipe.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

}
