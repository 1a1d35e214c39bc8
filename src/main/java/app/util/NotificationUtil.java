/*
 * Posts and cancels notifications that open SplashActivity when tapped. Every posting path ends in
 * showNotification, where the id serves both as the PendingIntent request code and as the key that
 * later replaces or cancels the notification.
 */
package app.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.main.SplashActivity;

import java.util.Locale;

public class NotificationUtil {
    public static void showRecommendNotification(Context context) {
        // Uses the fixed id 10, so repeated calls replace one notification rather than stacking.
        showNotificationRes(context, 10, R.string.app_name, R.string.recommend_add_shopping_basket_msg, false);
    }

    private static void showNotificationRes(Context context, int notiId, int stringIdTitle, int stringIdMessage, boolean isOngoing) {
        String title = context.getString(stringIdTitle);
        String msg = context.getString(stringIdMessage);
        showNotification(context, notiId, title, msg, isOngoing);
    }

    private static void showNotification(Context context, int notiId, String title, String msg, boolean isOngoing) {
        Intent intent = new Intent(context, SplashActivity.class);
        // One PendingIntent exists per id; FLAG_UPDATE_CURRENT updates an existing one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Auto-cancel removes the notification on tap even when it is ongoing; ongoing only stops
        // it from being swiped away.
        builder.setAutoCancel(true);
        builder.setOngoing(isOngoing);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setColor(Color.WHITE);
        builder.setSmallIcon(R.drawable.ic_status_bar);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle(title);
        builder.setContentText(msg);

        // BigTextStyle shows the full message when expanded, while the collapsed view may cut it
        // short.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title);
        style.bigText(msg);
        builder.setStyle(style);
        builder.setContentIntent(pendingIntent);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(notiId, builder.build());
    }

    /**
     * Posts an ongoing notification whose text is startTime formatted by
     * DateFormatUtil.formatDateTime for the default locale.
     */
    public static void showNotificationWithTime(Context context, int notiId, String title, long startTime) {
        // 날짜 포맷으로 변경
        String sStartTimeFormat = DateFormatUtil.formatDateTime(Locale.getDefault(), startTime);
        showNotification(context, notiId, title, sStartTimeFormat, true);
    }

    /**
     * Pass the same id the notification was posted with.
     */
    public static void cancelNotification(final Context context, int notiId) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancel(notiId);
    }
}
