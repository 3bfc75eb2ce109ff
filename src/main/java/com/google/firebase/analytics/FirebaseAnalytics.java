package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.internal.zzatp;

public final class FirebaseAnalytics {
    private final zzatp delegate;

    public FirebaseAnalytics(zzatp delegate) {
        zzac.a(delegate);
        this.delegate = delegate;
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return zzatp.a(context).n();
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        delegate.u().a(activity, screenName, screenClass);
    }

    public static class c {
    }

    public static class b {
    }

    public static class a_2 {
    }
}
