// Stand-in for Firebase Analytics' public entry point (not served here): hands the screen on to the app's com.google.firebase.a.a.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.a.a;

public final class FirebaseAnalytics {
    private final a tracker;

    private FirebaseAnalytics(a tracker) {
        this.tracker = tracker;
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics(a.a(context));
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        tracker.a(activity, screenName, screenClass);
    }
}
