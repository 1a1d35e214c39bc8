package com.kittoboy.shoppingmemo.common.appication;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import ads.core.AdSdk;
import app.util.AppPreferences;

/**
 * The app's Application: sets the debug flag that logging and analytics read.
 */
public class BaseApplication extends Application {
    /** True in a debuggable build: LogUtil logs, AnalyticsLogger sends nothing. */
    public static boolean DEBUG = false;

    @Override
    public void onCreate() {
        super.onCreate();
        DEBUG = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        // Ads: the ads-on flag from premium and ad-free time, AppLovin (initialize) and Audience
        // Network (setTesters, no test devices here).
        new AppPreferences(this).updateAdsState();
        AdSdk.initialize(this);
        AdSdk.setTesters(this, new String[0]);
    }
}
