package com.kittoboy.shoppingmemo.shopping.baskets.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.util.NotificationUtil;

/**
 * Started by RecommendAlarm's repeating alarm: shows the "use the app" notification and stops.
 */
public class RecommendUseAppService extends Service {
    public static Intent createIntent(Context context) {
        return new Intent(context, RecommendUseAppService.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationUtil.showRecommendNotification(this);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
