// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.x): an ad request.
// No ads are served here, test ads neither, so its test devices are not kept.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
