package app.device;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.endpoint.DeviceInfo;
import app.tracker.TransportPolicy;
import app.tracker.UrlEvent;

/**
 * The recorder's state kept across launches: the session counter, the server's transport policy,
 * and whether the server left the recorder enabled.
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
            versionName = app.util.AppInfo.getVersionName(application);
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

    /** Nothing reads the key back, so it is not kept. */
    public void setKey(DeviceInfo key) {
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

    /** Nothing reads the last sent time back, so it is not kept. */
    public void setLastSent(long lastSent) {
    }

    public synchronized void setTransportPolicy(TransportPolicy policy) {
        transportPolicy = policy;
        prefs.edit().putInt("policyType", policy.getStrategyType()).putLong("policyLevel", policy.getRemaining())
                .putString("policySlots", policy.getStrategyString()).apply();
    }

    public synchronized TransportPolicy getTransportPolicy() {
        return transportPolicy;
    }

    /** The link the app was opened from: the app stores none. */
    public UrlEvent getUrlEvent() {
        return null;
    }
}
