/*
 * Decides once, at construction, whether data collection is on by default and keeps the answer in
 * an AtomicBoolean that isEnabled reads. The value comes from a preferences file named after
 * persistenceKey when that file holds the flag, otherwise from the manifest's application
 * metadata, otherwise true. On Android N and later the preferences are opened through a
 * device-protected storage context.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

import java.util.concurrent.atomic.AtomicBoolean;

public class DataCollectionConfig {
    private final Context context;
    private final SharedPreferences preferences;
    private final AtomicBoolean enabled;

    public DataCollectionConfig(Context context, String persistenceKey, Publisher publisher) {
        this.context = getSafeContext(context);
        String prefsKey = "com.google.firebase.common.prefs:" + persistenceKey;
        this.preferences = this.context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE);
        // Read once: writes to the preferences or the metadata after construction are not seen by
        // isEnabled.
        this.enabled = new AtomicBoolean(this.readDataCollectionDefault());
    }

    private static Context getSafeContext(Context context) {
        // Below N, or when the context already uses device-protected storage, the context is
        // returned unchanged.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !ContextCompat.isDeviceProtectedStorage(context) ? ContextCompat.createDeviceProtectedStorageContext(context) : context;
    }

    private boolean readDataCollectionDefault() {
        if (this.preferences.contains("firebase_data_collection_default_enabled")) {
            // The default of true is never used here, because contains has just confirmed the key
            // exists.
            return this.preferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager packageManager = this.context.getPackageManager();
                if (packageManager != null) {
                    // Without GET_META_DATA appInfo.metaData is not filled in.
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        return appInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }

            // True is the fallback when neither source sets the flag or the package name is not
            // found.
            return true;
        }
    }

    public boolean isEnabled() {
        return this.enabled.get();
    }
}
