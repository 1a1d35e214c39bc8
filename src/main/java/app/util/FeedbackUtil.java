/*
 * Builds feedback and store intents. sendFeedbackEmail opens an email chooser whose body is a
 * feedback prompt followed by diagnostic lines: app name with Premium or Free (plus the order id
 * for premium users), the LogSwitch state, app version, locale, network country, OS release, and
 * device model and brand. openStorePage opens the app's store listing.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.flags.LogSwitch;

import com.kittoboy.shoppingmemo.R;

import java.util.Locale;

public class FeedbackUtil {
    private static String buildFeedbackBody(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        AppPreferences appPreferences = new AppPreferences(context);

        stringBuilder.append(context.getString(R.string.request_feedback_email_body_msg));
        stringBuilder.append("\n\n\n\n\n");
        stringBuilder.append("==============================");
        stringBuilder.append("\nApp Name : ").append(context.getString(R.string.app_name));
        if(appPreferences.isPremiumUser()){
            stringBuilder.append(" - Premium");
            stringBuilder.append("\nOrderId : ").append(appPreferences.getPremiumOrderId());
        } else {
            stringBuilder.append(" - Free");
        }
        stringBuilder.append("\nShow Ads : ").append(LogSwitch.getEnabled());
        try {
            // The label is appended before the version lookups, so if NameNotFoundException is
            // thrown the body keeps "App Version : " with no value and building continues.
            stringBuilder.append("\nApp Version : ").append(AppInfo.getVersionName(context)).append("(").append(AppInfo.getVersionCode(context)).append(")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Locale locale = Locale.getDefault();
        stringBuilder.append("\nLanguage : ").append(locale.getLanguage());
        stringBuilder.append("\nLanguage Country : ").append(locale.getCountry());

        // getSystemService can return null, and then the telephony country line is left out.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String networkCountry = tm.getNetworkCountryIso();
            stringBuilder.append("\nTelephony Country : ").append(networkCountry);
        }

        stringBuilder.append("\nAndroid OS : ").append(Build.VERSION.RELEASE);
        stringBuilder.append("\nDevice : ").append(Build.MODEL).append(" - ").append(Build.BRAND);

        return stringBuilder.toString();
    }

    public static void sendFeedbackEmail(final Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback Shopping Memo");
        intent.putExtra(Intent.EXTRA_TEXT, buildFeedbackBody(context));
        // The message/rfc822 type limits the chooser to apps that handle email; the chooser is
        // given an empty title.
        intent.setType("message/rfc822");
        context.startActivity(Intent.createChooser(intent, ""));
    }

    public static void openStorePage(final Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(intent);
    }
}
