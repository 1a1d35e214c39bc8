// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk 5.x): the test
// devices that get test ads.
package com.facebook.ads;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    private AdSettings() {
    }

    public static void addTestDevices(Collection<String> deviceIdHashes) {
        if (deviceIdHashes != null) {
            testDevices.addAll(deviceIdHashes);
        }
    }
}
