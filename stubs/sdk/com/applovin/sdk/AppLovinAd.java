// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk 9.x): an ad as its listeners see it.
package com.applovin.sdk;

public interface AppLovinAd {
}
