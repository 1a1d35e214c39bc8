package app.device;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.endpoint.DeviceInfo;
import app.tracker.TransportPolicy;
import app.tracker.UrlEvent;

/**
 * The recorder's state kept across launches: the key, the session counter, the server's transport
 * policy and last sync time, and whether the server left the recorder enabled.
 */
public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    private SharedPreferences prefs;
    private String versionName = "";
    private TransportPolicy transportPolicy;

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        prefs = application.getSharedPreferences("draveza_state", Context.MODE_PRIVATE);
        try {
            versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "";
        }
        transportPolicy = null;
        if (prefs.contains("policyType")) {
            int type = prefs.getInt("policyType", 0);
            long level = prefs.getLong("policyLevel", 0);
            transportPolicy = new TransportPolicy(prefs.getString("policySlots", ""), type, type == 2 ? level - System.currentTimeMillis() : level);
        }
    }

    /** Initialised and not switched off by the server. */
    public boolean isReady() {
        return prefs != null && prefs.getBoolean("enabled", true);
    }

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean("enabled", enabled).apply();
    }

    public void setKey(DeviceInfo key) {
        prefs.edit().putString("key", key.getKey()).apply();
    }

    public String getVersionName() {
        return versionName;
    }

    public int getSessionIndex() {
        return prefs.getInt("sessionIndex", 0);
    }

    public void setSessionIndex(int index) {
        prefs.edit().putInt("sessionIndex", index).apply();
    }

    public void setLastSent(long lastSent) {
        prefs.edit().putLong("lastSent", lastSent).apply();
    }

    public synchronized void setTransportPolicy(TransportPolicy policy) {
        transportPolicy = policy;
        prefs.edit().putInt("policyType", policy.getStrategyType()).putLong("policyLevel", policy.getRemaining())
                .putString("policySlots", policy.getStrategyString()).apply();
    }

    public synchronized TransportPolicy getTransportPolicy() {
        return transportPolicy;
    }

    /** The link the app was opened from, when one was stored with its times. */
    public UrlEvent getUrlEvent() {
        String url = prefs.getString("url", null);
        return url == null ? null : new UrlEvent(url, prefs.getLong("urlStart", 0), prefs.getLong("urlEnd", -1));
    }
}
