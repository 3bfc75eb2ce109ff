// Stand-in for the analytics service behind com.google.firebase.analytics.FirebaseAnalytics (not served here): it records the current screen and sends nothing.
package com.google.android.gms.internal;

import android.app.Activity;
import android.content.Context;

public class zzatp {
    private static zzatp instance;
    public String currentScreen;

    public static synchronized zzatp a(Context context) {
        if (instance == null) {
            instance = new zzatp();
        }
        return instance;
    }

    public com.google.firebase.analytics.FirebaseAnalytics n() {
        return new com.google.firebase.analytics.FirebaseAnalytics(this);
    }

    public zzatp u() {
        return this;
    }

    public void a(Activity activity, String screenName, String screenClass) {
        currentScreen = screenName;
    }
}
