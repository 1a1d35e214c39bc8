// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.x), which needs Google
// Play services and Google's ad servers: the banner's event listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }
}
