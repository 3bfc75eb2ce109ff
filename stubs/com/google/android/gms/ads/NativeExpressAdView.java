// Stand-in for Google Mobile Ads' NativeExpressAdView: an empty view for layouts that serves no ad,
// so it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Listener is dropped, unlike the SDK's.
     */
    public void setAdListener(AdListener listener) {
    }
}
