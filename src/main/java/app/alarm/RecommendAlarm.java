/*
 * Schedules a repeating recommendation service and keeps each basket's alarm in step across the
 * system scheduler, the Realm store and the notification shade. scheduleRecommend registers an
 * inexact repeating wake-up alarm every five days. reschedule and dismiss each update the
 * scheduler, then the stored basket, then the basket's notification.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.shopping.model.ShoppingBasket;
import app.shopping.service.BasketStore;
import app.util.AlarmScheduler;
import app.util.NotificationUtil;

import com.kittoboy.shoppingmemo.shopping.baskets.service.RecommendUseAppService;

import io.realm.Realm;

import java.util.Calendar;

public class RecommendAlarm {

    public static void scheduleRecommend(Context context) {
        Intent recommendIntent = RecommendUseAppService.createIntent(context);
        // The fixed request code with FLAG_UPDATE_CURRENT makes repeated calls match the same
        // PendingIntent, so AlarmManager replaces the earlier repeating alarm instead of adding a
        // second one.
        PendingIntent pendingIntent = PendingIntent.getService(
            context,
            1050005488,
            recommendIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        );
        // 5日後の14時を起点に、5日ごとに繰り返す
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.DATE, 5);
        // Only hour and minute are reset, and seconds and milliseconds carry over from now; a call
        // at 09:30:12 on the 1st first fires around 14:00:12 on the 6th.
        calendar.set(Calendar.HOUR_OF_DAY, 14);
        calendar.set(Calendar.MINUTE, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // The interval is 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms, which fits in an int;
            // inexact means the system may shift each delivery to batch it with others.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 5 * 24 * 60 * 60 * 1000, pendingIntent);
        }
    }

    public static void reschedule(Context context, Realm realm, long basketId, long alarmTime) {
        AlarmScheduler.scheduleAlarm(context, basketId, alarmTime);
        BasketStore.setAlarmTime(realm, basketId, alarmTime);
        // The basket is read back after setAlarmTime so the notification shows the stored values;
        // its id is cast to int to serve as the notification id.
        ShoppingBasket basket = BasketStore.findBasketById(realm, basketId);
        NotificationUtil.showNotificationWithTime(
            context,
            (int) basket.getId(),
            basket.getName(),
            basket.getAlarmTime()
        );
    }

    public static void dismiss(Context context, Realm realm, long basketId) {
        AlarmScheduler.cancelAlarm(context, basketId);
        BasketStore.clearAlarm(realm, basketId);
        // Uses the same int cast of the basket id as reschedule, so the notification posted there
        // is the one cancelled.
        NotificationUtil.cancelNotification(context, (int) basketId);
    }

}
