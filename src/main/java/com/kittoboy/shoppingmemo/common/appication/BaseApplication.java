package com.kittoboy.shoppingmemo.common.appication;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import ads.core.AdSdk;
import app.alarm.RecommendAlarm;
import app.migration.RealmMigrationV;
import app.tracker.Draveza;
import app.util.AppPreferences;

import io.realm.Realm;
import io.realm.RealmConfiguration;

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

        // Realm: the default realm at RealmMigrationV's schema version, older files migrated.
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(RealmMigrationV.getVersion())
                .migration(new RealmMigrationV())
                .build());

        // Ads: the ads-on flag from premium and ad-free time, AppLovin (initialize) and Audience
        // Network (setTesters, no test devices here).
        new AppPreferences(this).updateAdsState();
        AdSdk.initialize(this);
        AdSdk.setTesters(this, new String[0]);

        // Session recorder: before any activity starts. An empty key makes it read the
        // manifest's dravezaApiKey.
        Draveza.initWithApiKey(this, "");

        // Screens: the "use the app" reminder, every 5 days at 14:00.
        RecommendAlarm.scheduleRecommend(this);
    }
}
