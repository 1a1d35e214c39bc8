// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk 5.x): the
// full-screen interstitial. No ad server is reachable here, so each load ends in
// onError(AdError.NO_FILL), called later on the main thread as the SDK does; with no ad loaded,
// there is nothing to show.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && adListener != null) {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Only a shown ad is invalidated, and none is ever loaded to be shown. */
    public boolean isAdInvalidated() {
        return false;
    }

    /** False: there is no loaded ad to show. */
    public boolean show() {
        return false;
    }

    public void destroy() {
        destroyed = true;
    }
}
