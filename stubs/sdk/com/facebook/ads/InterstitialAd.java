// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk 5.x): the
// full-screen interstitial. No ad server is reachable here, so each load ends in
// onError(AdError.NO_FILL); only a test sets fillForTest to have it load. A loaded ad can be shown
// once: it is displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /** Test hook: when true, loads succeed (onAdLoaded) instead of ending in no fill. */
    public static boolean fillForTest;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;
    private boolean invalidated;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final boolean filled = fillForTest;
        handler.post(() -> {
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

    public boolean isAdInvalidated() {
        return invalidated;
    }

    public boolean show() {
        if (!loaded || invalidated || destroyed) {
            return false;
        }
        invalidated = true;
        handler.post(() -> {
            InterstitialAdListener viewer = adListener;
            if (viewer == null) {
                return;
            }
            viewer.onInterstitialDisplayed(this);
            viewer.onLoggingImpression(this);
            viewer.onInterstitialDismissed(this);
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
