// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk 9.x): load listener.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
