// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk 9.x), which needs AppLovin's ad servers:
// the SDK instance; there is nothing to reach here, so start-up has nothing to do.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context) {
    }
}
