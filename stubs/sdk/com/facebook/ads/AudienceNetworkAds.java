// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk 5.x): SDK
// start-up; there is nothing to reach here, so it has nothing to do.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
