// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk 5.x): the test
// devices that get test ads; no ads are served here, test ads neither, so there is nothing to keep.
package com.facebook.ads;

import java.util.Collection;

public final class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevices(Collection<String> deviceIdHashes) {
    }
}
