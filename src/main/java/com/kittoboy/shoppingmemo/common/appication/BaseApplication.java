package com.kittoboy.shoppingmemo.common.appication;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import app.tracker.Draveza;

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

        // Session recorder: before any activity starts. An empty key makes it read the
        // manifest's dravezaApiKey.
        Draveza.initWithApiKey(this, "");
    }
}
