/*
 * Wakes the device screen by taking a full, bright wake lock and releasing it at once.
 */
package app.util;

import android.content.Context;
import android.os.PowerManager;

public class DeviceUtil {
    // Acquiring with ACQUIRE_CAUSES_WAKEUP turns the screen on
    public static void acquireWakeLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK
                        | PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE,
                "DeviceUtil"
        );
        if (wakeLock != null) {
            // The release follows immediately, so the lock is never held; ON_AFTER_RELEASE keeps
            // the screen lit for a while after the release.
            wakeLock.acquire();
            wakeLock.release();
        }
    }
}
