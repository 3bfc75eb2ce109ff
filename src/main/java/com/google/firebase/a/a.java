package com.google.firebase.a;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.internal.zzatp;

public final class a {
    private final zzatp a;

    public a(zzatp delegate) {
        zzac.a(delegate);
        a = delegate;
    }

    public static a a(Context context) {
        return zzatp.a(context).n();
    }

    public void a(Activity activity, String screenName, String screenClass) {
        a.u().a(activity, screenName, screenClass);
    }

    public static class c {
    }

    public static class b {
    }

    public static class a_2 {
    }
}
