// Stand-in for Kakao AdFit's internal SDK id (com.kakao.adfit:ads-base 3.0.x): a random id made on
// first use and kept in the app's preferences.
package com.kakao.adfit.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class SdkIdentifier {
    private SdkIdentifier() {
    }

    public static synchronized String getSdkId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("com.kakao.adfit.sdk", Context.MODE_PRIVATE);
        String sdkId = preferences.getString("sdkid", null);
        if (sdkId == null) {
            sdkId = UUID.randomUUID().toString();
            preferences.edit().putString("sdkid", sdkId).apply();
        }
        return sdkId;
    }
}
