package com.kittoboy.shoppingmemo.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.analytics.AnalyticsLogger;
import app.migration.RealmHelper;
import app.shopping.model.ShoppingBasket;
import app.shopping.service.BasketStore;
import app.util.DeviceUtil;
import app.util.NotificationUtil;

import com.kittoboy.shoppingmemo.alarm.activity.DoneAlarmShoppingBasketActivity;

import io.realm.Realm;

/**
 * Receives a list's reminder, set by AlarmScheduler with the list id as notification id.
 */
public class DoneAlarmShoppingBasketReceiver extends BroadcastReceiver {
    private static final String EXTRA_NOTIFICATION_ID = "notificationId";

    public static Intent createIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, DoneAlarmShoppingBasketReceiver.class);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
        DeviceUtil.acquireWakeLock(context);
        AnalyticsLogger.screenAlarmRing(context);
        try (Realm realm = RealmHelper.getRealmInstance(context)) {
            ShoppingBasket basket = BasketStore.findBasketById(realm, notificationId);
            if (basket != null) {
                // The list's ring screen, with the time read before the alarm is cleared.
                context.startActivity(DoneAlarmShoppingBasketActivity.createIntent(context, basket.getName(), basket.getAlarmTime()));
                BasketStore.clearAlarm(realm, basket.getId());
            }
        }
        NotificationUtil.cancelNotification(context, notificationId);
    }
}
