// Stand-in for Kakao AdFit (com.kakao.adfit:ads-base 3.0.x), which needs Kakao's ad servers: the
// banner's event listener.
package com.kakao.adfit.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
