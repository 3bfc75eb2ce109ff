// Stand-in for Google Mobile Ads' AdListener (a() loaded, b() closed, c() opened, d() left the app): never called, as no ad is served.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
