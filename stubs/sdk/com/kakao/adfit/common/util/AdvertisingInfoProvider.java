// Stand-in for Kakao AdFit's internal advertising-id lookup (com.kakao.adfit:ads-base 3.0.x). The
// id comes from Google Play services, which this host lacks: there is no id, as with limited ad
// tracking.
package com.kakao.adfit.common.util;

import android.content.Context;

public final class AdvertisingInfoProvider {
    private AdvertisingInfoProvider() {
    }

    public static AdvertisingInfo getAdvertisingInfo(Context context) {
        return new AdvertisingInfo(null, true);
    }

    public static final class AdvertisingInfo {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        AdvertisingInfo(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
