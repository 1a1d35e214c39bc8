// Stand-in for Kakao AdFit (com.kakao.adfit:ads-base 3.0.x): the banner view. No ad server is
// reachable here, so each load ends in onAdFailed(NO_AD), called later on the main thread as the
// SDK does. Each load counts its request and then its result ("request", "no_ad") for the client
// id in AdFit's daily action log (ActionTracker).
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.common.store.ActionTracker;
import com.kakao.adfit.common.util.Clock;

public class BannerAdView extends View {
    /** AdFit's "no ad" error code. */
    static final int NO_AD = 302;

    private String clientId;
    private AdListener adListener;
    private boolean destroyed;
    private final ActionTracker tracker;

    public BannerAdView(Context context) {
        super(context);
        tracker = new ActionTracker(context, Clock.getDefault());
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
        tracker.track(clientId, "request");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && adListener != null) {
                tracker.track(clientId, "no_ad");
                adListener.onAdFailed(NO_AD);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
