package app.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.device.ApiEndpoints;
import app.device.AppInfo;
import app.device.DeviceUtils;
import app.endpoint.DeviceInfo;
import app.sdk.core.UserInfo;
import app.webview.hook.SessionManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The recorder's settings and the facts about this device and app it sends. Settings come from
 * the manifest's meta-data: dravezaCollectorUrl (the collection server; it replaces the hosts of
 * ApiEndpoints and of the static files) and dravezaDevDebug.
 */
public class AppConfig {
    public static final String LOG_TAG = "DravezaLog";
    public static final String SESSION_FORMAT = "session %d started";
    public static final String SCROLL_SCREEN_TYPE = "SCROLL_SCREEN";
    public static final String LOG_SCROLL = "SCROLL";
    public static final String LOG_SCREEN = "SCREEN";
    public static final String LOG_IMAGE = "IMAGE";
    public static final String CURRENT_SCREEN = "CURRENT_SCREEN";
    public static final String MSG_SCROLL_DONE = "upload done";
    public static final String MSG_SCROLL_PREFIX = "upload failed ";
    public static final String MSG_SESSION_OPEN = "session opened";
    public static final String MSG_SESSION_SENT = "session %d sent";
    public static final String KEY_CLICK = "CLICK";
    public static final String KEY_APP_QUIT = "APP_QUIT";
    public static final String QUIT_VALUE = "QUIT";
    public static final String BACKGROUND_TYPE = "BACKGROUND";

    private static final AppConfig INSTANCE = new AppConfig();

    public DeviceInfo apiKey;
    public String appKey;
    public String appId;
    public String bundleId;
    public String deviceModel = Build.MODEL;
    public String osVersion = Build.VERSION.RELEASE;
    public String sdkVersion = "1.1.12";
    public String deviceId;
    public String userId;
    public String campaign;
    public String trackingPrefix = "::";
    public int appVersionCode;
    public int screenWidth;
    public int screenHeight;
    public float scale = -1;
    /** What the server's level threshold (transport type 3) is compared with: the SDK's code. */
    public int transportLevel = 11120;
    public final DeviceIdentity deviceIdentity = new DeviceIdentity();
    /** Base URL of the static files (script, service.json). */
    public String staticHost;

    private Context context;
    private SharedPreferences values;
    private boolean loggable;
    private boolean devDebug;
    private boolean captureEnabled;
    private boolean sessionStarted;
    private long startTime;
    private long lastTime;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
        values = application.getSharedPreferences("draveza_values", Context.MODE_PRIVATE);
        appId = application.getPackageName();
        bundleId = application.getPackageName();
        appKey = application.getPackageName();
        loggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                String collector = meta.getString("dravezaCollectorUrl");
                if (collector != null && collector.length() > 0) {
                    ApiEndpoints.host = collector;
                    ApiEndpoints.telecomHost = collector;
                    staticHost = collector;
                }
                devDebug = meta.getBoolean("dravezaDevDebug", false);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "manifest meta-data unreadable", e);
        }
        deviceId = DeviceUtils.getDeviceId(application);
        refresh(application);
    }

    /** Re-reads what may change while the app runs: screen size, density, versions. */
    public void refresh(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        scale = metrics.density;
        osVersion = Build.VERSION.RELEASE;
        try {
            appVersionCode = app.util.AppInfo.getVersionCode(context);
        } catch (Exception e) {
            appVersionCode = 0;
        }
    }

    public String getApiKey() {
        return apiKey == null ? null : apiKey.getKey();
    }

    public String getDeviceIdentifier() {
        return deviceId;
    }

    /** The app sets no user profile. */
    public UserInfo getUserInfo() {
        return null;
    }

    public boolean isLoggable() {
        return loggable;
    }

    public void log(String tag, String message) {
        if (loggable) {
            Log.i(LOG_TAG, tag + " : " + message);
        }
    }

    public void putValue(String key, String value) {
        if (values != null) {
            values.edit().putString(key, value).apply();
        }
    }

    /** Session time starts at the session's elapsed-realtime start. */
    public synchronized void setStartTime(long startTime) {
        this.startTime = startTime;
        this.lastTime = 0;
        this.sessionStarted = true;
    }

    public boolean isSessionStarted() {
        return sessionStarted;
    }

    /** No session has started in this process yet. */
    public boolean isFirstLaunch() {
        return !sessionStarted;
    }

    /**
     * Milliseconds since the session started. Actions are buffered under their time, so every
     * call returns a later time than the one before.
     */
    public synchronized long getCurrentTime() {
        long time = SystemClock.elapsedRealtime() - startTime;
        if (time <= lastTime) {
            time = lastTime + 1;
        }
        lastTime = time;
        return time;
    }

    public long getActionTime() {
        return getCurrentTime();
    }

    public long getSessionTime() {
        return getCurrentTime();
    }

    public String getScreenName() {
        return SessionManager.getInstance().getCurrentScreenName();
    }

    public boolean isDevDebug() {
        return devDebug;
    }

    public boolean isDevEnv() {
        return devDebug;
    }

    /** The debug overlay is open: captures may be taken. */
    public void enableDebugMode() {
        captureEnabled = true;
    }

    public boolean isCaptureEnabled() {
        return captureEnabled;
    }

    public boolean isScrollEnabled() {
        return captureEnabled;
    }

    public boolean isScrollTracking() {
        return true;
    }

    public boolean isScrollTrackingEnabled() {
        return true;
    }

    public boolean isPageTrackingEnabled() {
        return true;
    }

    public boolean isWebViewTracking() {
        return true;
    }

    public boolean isTabTracking() {
        return true;
    }

    /** Views without an id get a key from their text, hint or tab index. */
    public boolean isIdFallbackEnabled() {
        return true;
    }

    /** Sends the scroll views' names with each session. */
    public boolean isDetailEnabled() {
        return true;
    }

    /** Touches are looked up against the views under them, not saved as they come. */
    public boolean isDirectSave() {
        return false;
    }

    /** Windows are wrapped unless the recorder is off for this process. */
    public boolean isRecorderOff() {
        return !AppInfo.getInstance().isReady();
    }

    public boolean isActive() {
        return AppInfo.getInstance().isReady();
    }

    /** A touch outside the screen (a window larger than it) is recorded without a view. */
    public boolean isFilteredTouch(TouchEvent event) {
        return event.getLeft() < 0 || event.getTop() < 0 || event.getLeft() > screenWidth || event.getTop() > screenHeight;
    }

    /** Activities of the recorder's own (none are shown) are not screens of the app. */
    public boolean isExcludedActivity(Class<?> activity) {
        return !Activity.class.isAssignableFrom(activity);
    }

    /** Password fields are never captured. */
    public boolean isSecretView(View view) {
        if (view instanceof TextView) {
            int variation = ((TextView) view).getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
            return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                    || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
        return false;
    }

    public int getOrientation() {
        return context == null ? 0 : context.getResources().getConfiguration().orientation;
    }

    public boolean isLandscape() {
        return getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A static file's URL on the configured collector, when there is one. */
    public String resolveStaticUrl(String url) {
        if (staticHost == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return staticHost + url.substring(path);
    }

    public File getScriptFile() {
        return new File(context.getFilesDir(), "draveza/tracker.js");
    }

    public File getAppIconFile() {
        return new File(context.getCacheDir(), "draveza/icon.png");
    }

    /** Keeps the icon for upload until the server has it once. */
    public void setAppIcon(Bitmap icon) {
        if (icon == null || values.getBoolean("iconUploaded", false)) {
            return;
        }
        try {
            File file = getAppIconFile();
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            log(LOG_TAG, "icon not saved : " + e);
        }
    }

    public void markAppIconUploaded() {
        values.edit().putBoolean("iconUploaded", true).apply();
        getAppIconFile().delete();
    }

    /** The identity the app info is sent under: this install's fingerprint. */
    public static class DeviceIdentity {
        public String getIdentity() {
            return DeviceUtils.getDeviceFingerprint();
        }
    }
}
