/*
 * Schedules and cancels exact wake-up alarms that broadcast to the shopping-basket receiver, one
 * alarm per item index. cancelAlarm finds an alarm by rebuilding the same PendingIntent from the
 * same index.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.kittoboy.shoppingmemo.alarm.receiver.DoneAlarmShoppingBasketReceiver;

public class AlarmScheduler {
    /**
     * The index is narrowed to int, so values outside the int range wrap and can collide with
     * another index.
     */
    public static void scheduleAlarm(Context context, long index, long alarmTime) {
        setExactAlarm(context, alarmTime, buildPendingIntent(context, (int) index));
    }

    /**
     * FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras, so scheduling
     * an index again replaces its earlier alarm.
     */
    private static PendingIntent buildPendingIntent(Context context, int notificationId) {
        return PendingIntent.getBroadcast(context,
                notificationId,
                DoneAlarmShoppingBasketReceiver.createIntent(context, notificationId),
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    private static void setExactAlarm(Context context, long timeInMillis, PendingIntent pendingIntent) {
        int alarmType = AlarmManager.RTC_WAKEUP;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 23, setExactAndAllowWhileIdle also fires during Doze; with RTC_WAKEUP,
        // timeInMillis is wall-clock epoch time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(alarmType, timeInMillis, pendingIntent);
        } else {
            alarmManager.setExact(alarmType, timeInMillis, pendingIntent);
        }
    }

    public static void cancelAlarm(Context context, long index) {
        cancelAlarmIntent(context, buildPendingIntent(context, (int) index));
    }

    private static void cancelAlarmIntent(Context context, PendingIntent pendingIntent) {
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }
}
