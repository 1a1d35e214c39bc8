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

    private final AppLovinAdSize adSize;
    private final String zoneId;
    private AppLovinAdClickListener adClickListener;
    private AppLovinAdLoadListener adLoadListener;
    private boolean autoDestroy = true;
    private boolean destroyed;

    public AppLovinAdView(AppLovinAdSize adSize, Context context) {
        this(adSize, null, context);
    }

    public AppLovinAdView(AppLovinAdSize adSize, String zoneId, Context context) {
        super(context);
        this.adSize = adSize;
        this.zoneId = zoneId;
    }

    public void setAdClickListener(AppLovinAdClickListener adClickListener) {
        this.adClickListener = adClickListener;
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
