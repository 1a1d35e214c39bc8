// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk 5.x): the
// full-screen interstitial. No ad server is reachable here, so each load ends in
// onError(AdError.NO_FILL), called later on the main thread as the SDK does; only a test sets
// fillForTest to have it load. A loaded ad can be shown once: it is displayed, then dismissed; an
// ad that did not load shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /** Test hook: when true, loads succeed (onAdLoaded) instead of ending in no fill. */
    public static boolean fillForTest;

    private InterstitialAdListener adListener;
    private boolean loaded;
    private boolean invalidated;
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
        final boolean filled = fillForTest;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || adListener == null) {
                return;
            }
            loaded = filled;
            if (filled) {
                adListener.onAdLoaded(this);
            } else {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** True once the ad has been shown. */
    public boolean isAdInvalidated() {
        return invalidated;
    }

    public boolean show() {
        if (!loaded || invalidated || destroyed) {
            return false;
        }
        invalidated = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            adListener.onInterstitialDisplayed(this);
            adListener.onInterstitialDismissed(this);
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
