// Stand-in for Kakao AdFit (com.kakao.adfit:ads-base 3.0.x): the banner view. No ad server is
// reachable here, so each load ends in onAdFailed(NO_AD), called later on the main thread as the
// SDK does; only a test sets fillForTest to have it load.
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.kakao.adfit.ads.AdListener;

public class BannerAdView extends View {
    /** AdFit's "no ad" error code. */
    static final int NO_AD = 302;
    /** Test hook: when true, loads succeed (onAdLoaded) instead of ending in no ad. */
    public static boolean fillForTest;

    private String clientId;
    private AdListener adListener;
    private boolean destroyed;

    public BannerAdView(Context context) {
        super(context);
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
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
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailed(NO_AD);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
