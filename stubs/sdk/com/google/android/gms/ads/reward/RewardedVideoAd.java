// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.x): the legacy
// rewarded video ad. No ad server is reachable here, so each load ends in
// onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL); only a test sets fillForTest to have it load,
// and showing a loaded ad then plays it to the end and grants its reward.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {
    /** Test hook: when true, loads succeed and a shown ad is watched to the end. */
    public static boolean fillForTest;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        final boolean filled = fillForTest;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            loaded = filled;
            if (filled) {
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            RewardedVideoAdListener watcher = listener;
            if (watcher == null) {
                return;
            }
            watcher.onRewardedVideoAdOpened();
            watcher.onRewardedVideoStarted();
            watcher.onRewarded(new RewardItem() {
            });
            watcher.onRewardedVideoCompleted();
            watcher.onRewardedVideoAdClosed();
        });
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }
}
