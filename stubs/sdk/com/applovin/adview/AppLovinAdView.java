// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk 9.x): the banner view. No ad server is
// reachable here, so each load ends in failedToReceiveAd(NO_FILL), called later on the main thread
// as the SDK does.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends View {
    /** AppLovinErrorCodes.NO_FILL. */
    static final int NO_FILL = 204;

    private AppLovinAdLoadListener adLoadListener;
    private boolean autoDestroy = true;
    private boolean destroyed;

    public AppLovinAdView(AppLovinAdSize adSize, Context context) {
        super(context);
    }

    public AppLovinAdView(AppLovinAdSize adSize, String zoneId, Context context) {
        super(context);
    }

    /** The listener is never called here: no ad is shown to be clicked. */
    public void setAdClickListener(AppLovinAdClickListener adClickListener) {
    }

    public void setAdLoadListener(AppLovinAdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    public void setAutoDestroy(boolean autoDestroy) {
        this.autoDestroy = autoDestroy;
    }

    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && adLoadListener != null) {
                adLoadListener.failedToReceiveAd(NO_FILL);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoDestroy) {
            destroy();
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
