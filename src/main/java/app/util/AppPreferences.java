/*
 * Keeps app state in one private SharedPreferences file: a login counter, a review flag, a premium
 * flag and order id, a theme index and an ad-removal expiry. Counter checks decide when review and
 * interstitial prompts are due, and updateAdsState combines the premium flag and the expiry into
 * LogSwitch. Writes use apply, so they are saved asynchronously.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.flags.LogSwitch;

import java.util.Calendar;

public class AppPreferences {
    private SharedPreferences preferences;

    public AppPreferences(Context context) {
        this.preferences = context.getSharedPreferences("shoppingMemo", Context.MODE_PRIVATE);
    }

    /**
     * Defaults to 1 when nothing is stored, so the first increment saves 2.
     */
    private long getLoginCount() {
        return preferences.getLong("keyLoginCount", 1);
    }

    /**
     * True while the stored expiry is now or later; an expired nonzero value is reset to 0 as a
     * side effect of this check.
     */
    private boolean hasActiveRemoveAds() {
        long removeAdsTimeMillis = getRemoveAdsTimeMillis();
        if (removeAdsTimeMillis != 0) {
            Calendar calendar = Calendar.getInstance();
            Calendar removeAdCalendar = Calendar.getInstance();
            removeAdCalendar.setTimeInMillis(removeAdsTimeMillis);
            if (removeAdCalendar.compareTo(calendar) >= 0) {
                return true;
            } else {
                setRemoveAdsTimeMillis(0);
            }
        }
        return false;
    }

    private boolean isReviewWritten() {
        return preferences.getBoolean("keyWrittenReview", false);
    }

    public void incrementLoginCount() {
        long loginCount = getLoginCount();
        preferences.edit().putLong("keyLoginCount", loginCount + 1).apply();
    }

    public void setReviewWritten(boolean written) {
        preferences.edit().putBoolean("keyWrittenReview", written).apply();
    }

    String getPremiumOrderId() {
        return preferences.getString("keyPremiumOrderId", "");
    }

    public long getRemoveAdsTimeMillis() {
        return preferences.getLong("keyRemoveAdsTimeMillis", 0);
    }

    public boolean isPremiumUser() {
        return preferences.getBoolean("isPremiumUser", false);
    }

    public boolean shouldShowReview() {
        long loginCount = getLoginCount();
        // Due on counts 5, 10, 15 and so on, until a review is marked as written.
        return loginCount % 5 == 0 && !isReviewWritten();
    }

    public boolean shouldShowInterstitial() {
        long loginCount = getLoginCount();
        // Due on counts 12, 24, 36 and so on; at 60 both this and the review prompt are due.
        return loginCount % 12 == 0;
    }

    public void updateAdsState() {
        LogSwitch.setEnabled(!isPremiumUser() && !hasActiveRemoveAds());
    }

    public void setPremiumUser(boolean isPremium) {
        preferences.edit().putBoolean("isPremiumUser", isPremium).apply();
    }

    /**
     * 테마 정보 설정 함수
     *
     * @param appTheme 설정할 테마
     */
    public void setAppTheme(int appTheme) {
        preferences.edit().putInt("keyAppTheme", appTheme).apply();
    }

    public void setRemoveAdsTimeMillis(long timeMillis) {
        preferences.edit().putLong("keyRemoveAdsTimeMillis", timeMillis).apply();
    }

    public int getAppTheme() {
        return preferences.getInt("keyAppTheme", 6);
    }

    /**
     * Extends from the stored expiry if it is nonzero, otherwise from now, then zeroes the seconds
     * but keeps the milliseconds. Example: Mar 30 10:15:42 plus 3 days gives Apr 2 10:15:00, with
     * Calendar.add rolling the month. An expiry that is past but not yet reset is extended from
     * that past time.
     */
    public void extendRemoveAds(int extendDays) {
        long removeAdsTimeMillis = getRemoveAdsTimeMillis();
        Calendar calendar = Calendar.getInstance();
        if (removeAdsTimeMillis != 0) {
            calendar.setTimeInMillis(removeAdsTimeMillis);
        }
        calendar.add(Calendar.DAY_OF_MONTH, extendDays);
        calendar.set(Calendar.SECOND, 0);
        setRemoveAdsTimeMillis(calendar.getTimeInMillis());
    }

    public void setPremiumOrderId(String purchaseOrderId) {
        preferences.edit().putString("keyPremiumOrderId", purchaseOrderId).apply();
    }
}
