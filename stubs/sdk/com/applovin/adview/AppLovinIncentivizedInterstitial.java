// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk 9.x): the rewarded (incentivized)
// interstitial. No ad server is reachable here, so each preload ends in failedToReceiveAd(NO_FILL);
// only a test sets fillForTest to have it load, and showing a loaded ad then plays it to the end
// and verifies its reward.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    /** Test hook: when true, preloads succeed and a shown ad is watched to the end. */
    public static boolean fillForTest;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AppLovinAd ad;
    private boolean dismissed;

    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        final boolean filled = fillForTest;
        handler.post(() -> {
            if (filled) {
                ad = new AppLovinAd() {
                };
                listener.adReceived(ad);
            } else {
                listener.failedToReceiveAd(AppLovinAdView.NO_FILL);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    public void show(Context context, AppLovinAdRewardListener rewardListener) {
        final AppLovinAd shown = ad;
        if (shown == null) {
            return;
        }
        ad = null;
        dismissed = false;
        handler.post(() -> {
            if (!dismissed) {
                rewardListener.userRewardVerified(shown, new HashMap<>());
            }
        });
    }

    public void dismiss() {
        dismissed = true;
    }
}
