// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk 5.x): the
// banner view. No ad server is reachable here, so each load ends in onError(AdError.NO_FILL),
// called later on the main thread as the SDK does; only a test sets fillForTest to have it load.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    /** Test hook: when true, loads succeed (onAdLoaded) instead of ending in no fill. */
    public static boolean fillForTest;

    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final boolean filled = fillForTest;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || adListener == null) {
                return;
            }
            if (filled) {
                adListener.onAdLoaded(this);
            } else {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
