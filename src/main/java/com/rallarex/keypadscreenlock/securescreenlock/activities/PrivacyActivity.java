/*
 * Shows the privacy text by loading a fixed remote page into the layout's WebView, with JavaScript
 * turned off before the load so the page's scripts do not run.
 */
package com.rallarex.keypadscreenlock.securescreenlock.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.rallarex.keypadscreenlock.securescreenlock.R;

public class PrivacyActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        WebView mWebView = (WebView) findViewById(R.id.mWebView);
        mWebView.getSettings().setJavaScriptEnabled(false);
        String mUrl = "http://www.lockscreen-app.example/keypadlockscreen.txt";
        mWebView.loadUrl(mUrl);
    }
}
