// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk 9.x): click listener.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
