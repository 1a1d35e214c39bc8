/*
 * Records user actions and screen views as Firebase Analytics events, each with a fixed event name
 * and, for a few actions, item or theme details. Every public method funnels into logEvent.
 * logEvent returns early when logging is disabled, makes sure a Bundle exists, stamps it with the
 * current weekday and hour, then hands it to FirebaseAnalytics. The class keeps no state of its
 * own; each call reads the clock afresh.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.kittoboy.shoppingmemo.common.appication.BaseApplication;

import java.util.Calendar;

public class AnalyticsLogger {

  /**
   * HOUR_OF_DAY is 24-hour, 0 to 23, in the device's default time zone; for example, 3:15 PM
   * yields 15.
   */
  private static int currentHour() {
    return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
  }

  /**
   * Analytics is suppressed whenever BaseApplication.DEBUG is true; the shown LogSwitch flag
   * is never consulted.
   */
  private static boolean isLoggingDisabled() {
    return BaseApplication.DEBUG;
  }

  /**
   * Every event goes through here, so the debug check and the common parameters apply uniformly.
   * Callers may pass null when they have no event-specific data.
   */
  private static void logEvent(Context context, String eventName, Bundle params) {
    if (isLoggingDisabled()) return;

    // Replacing null with an empty Bundle lets addCommonParams always write into a real Bundle.
    // Otherwise events without their own parameters would hit a null Bundle.
    if (params == null) {
      params = new Bundle();
    }

    // Runs after caller parameters are set, so the weekday and hour values win if a caller ever
    // reuses the same keys.
    addCommonParams(params);

    // The Context is only used to obtain the FirebaseAnalytics instance. The event name and bundle
    // are passed through unchanged.
    FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
  }

  private static void addCommonParams(Bundle params) {
    // Adds the weekday as a text label under one key and the hour as an int under another.
    // Time-based grouping is then possible for every event without each caller supplying it.
    params.putString("요일", weekdayName());
    params.putInt("시각", currentHour());
  }

  /**
   * Turns Calendar's DAY_OF_WEEK value, 1 for SUNDAY through 7 for SATURDAY, into a fixed weekday
   * label. For example, a Wednesday reads 4 and returns the WEDNESDAY label.
   */
  private static String weekdayName() {
    int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

    switch (weekday) {
      case Calendar.SUNDAY:
        return "일요일";
      case Calendar.MONDAY:
        return "월요일";
      case Calendar.TUESDAY:
        return "화요일";
      case Calendar.WEDNESDAY:
        return "수요일";
      case Calendar.THURSDAY:
        return "목요일";
      case Calendar.FRIDAY:
        return "금요일";
      case Calendar.SATURDAY:
        return "토요일";
      // Calendar only yields 1 to 7, so this fallback would just echo the raw number as text, such
      // as "9".
      default:
        return String.valueOf(weekday);
    }
  }

  public static void sortShoppingItemsByName(Context context) {
    logEvent(context, "액션_쇼핑품목_이름순정렬", null);
  }

  public static void reorderShoppingItems(Context context) {
    logEvent(context, "액션_쇼핑품목_순서변경", null);
  }

  public static void cancelCartCheckout(Context context) {
    logEvent(context, "액션_장바구니_완료처리취소", null);
  }

  public static void cancelShoppingPurchase(Context context) {
    logEvent(context, "액션_쇼핑품목_구매취소처리", null);
  }

  public static void screenAlarmRing(Context context) {
    logEvent(context, "화면_알람울림", null);
  }

  /**
   * Logs a generic event named like the screen names ActivityAnalytics sends through ScreenLogger.
   * This is a separate path from those screen-view calls.
   */
  public static void screenAppInfo(Context context) {
    logEvent(context, "화면_앱정보", null);
  }

  public static void screenCartList(Context context) {
    logEvent(context, "화면_장바구니목록", null);
  }

  public static void screenDoneItemList(Context context) {
    logEvent(context, "화면_완료품목목록", null);
  }

  public static void screenCartDoneList(Context context) {
    logEvent(context, "화면_장바구니완료목록", null);
  }

  public static void screenLicense(Context context) {
    logEvent(context, "화면_라이선스", null);
  }

  public static void screenAdRemove(Context context) {
    logEvent(context, "화면_광고제거", null);
  }

  public static void screenFeedbackRequestDialog(Context context) {
    logEvent(context, "화면_피드백요청다이얼로그", null);
  }

  public static void screenReviewRequestDialog(Context context) {
    logEvent(context, "화면_리뷰요청다이얼로그", null);
  }

  public static void screenAppThemeSettings(Context context) {
    logEvent(context, "화면_앱테마설정", null);
  }

  public static void screenCurrencySettings(Context context) {
    logEvent(context, "화면_통화기호설정", null);
  }

  public static void screenSettings(Context context) {
    logEvent(context, "화면_설정", null);
  }

  public static void screenShoppingItemList(Context context) {
    logEvent(context, "화면_쇼핑품목목록", null);
  }

  public static void screenCartReorder(Context context) {
    logEvent(context, "화면_장바구니_순서변경", null);
  }

  public static void screenShoppingReorder(Context context) {
    logEvent(context, "화면_쇼핑품목_순서변경", null);
  }

  public static void screenStatistics(Context context) {
    logEvent(context, "화면_통계", null);
  }

  /**
   * Stores the item name under a custom key. addShoppingItem below uses Firebase's predefined
   * ITEM_NAME key instead, so the two events carry the name under different parameter names.
   */
  public static void addToCart(Context context, String itemName) {
    Bundle params = new Bundle();
    params.putString("품목명", itemName);

    logEvent(context, "액션_장바구니_추가", params);
  }

  public static void addShoppingItem(Context context, String itemName) {
    Bundle params = new Bundle();
    // FirebaseAnalytics.Param.ITEM_NAME is the library's standard parameter key, not a custom
    // string.
    params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);

    logEvent(context, "액션_쇼핑품목_추가", params);
  }

  /**
   * The color string is logged exactly as the caller passes it, with no validation or
   * normalization.
   */
  public static void logColorSetting(Context context, String color) {
    Bundle params = new Bundle();
    params.putString("색상", color);

    logEvent(context, "액션_앱테마설정", params);
  }

  public static void reviewRequestNoClick(Context context) {
    logEvent(context, "액션_리뷰요청다이얼로그_No클릭", null);
  }

  public static void notificationClick(Context context) {
    logEvent(context, "액션_노티피케이션_클릭", null);
  }

  public static void rateAppButtonClick(Context context) {
    logEvent(context, "액션_앱평가하기_버튼클릭", null);
  }

  public static void adRemoveFreeButtonClick(Context context) {
    logEvent(context, "액션_광고제거_무료버튼_클릭", null);
  }

  public static void adRemovePaidButtonClick(Context context) {
    logEvent(context, "액션_광고제거_유료버튼_클릭", null);
  }

  public static void sendFeedbackButtonClick(Context context) {
    logEvent(context, "액션_피드백보내기_버튼클릭", null);
  }

  public static void currencySettingButtonClick(Context context) {
    logEvent(context, "액션_통화기호설정_버튼클릭", null);
  }

  public static void shoppingInputHelperClick(Context context) {
    logEvent(context, "액션_쇼핑품목_입력도우미_클릭", null);
  }

  public static void statisticsItemListClick(Context context) {
    logEvent(context, "액션_통계품목목록_클릭", null);
  }

  public static void feedbackRequestYesClick(Context context) {
    logEvent(context, "액션_피드백요청다이얼로그_Yes클릭", null);
  }

  public static void reviewRequestYesClick(Context context) {
    logEvent(context, "액션_리뷰요청다이얼로그_Yes클릭", null);
  }

  public static void cartCompleteProcess(Context context) {
    logEvent(context, "액션_장바구니_완료처리", null);
  }

  public static void shoppingPurchaseProcess(Context context) {
    logEvent(context, "액션_쇼핑품목_구매처리", null);
  }

  public static void cartCopy(Context context) {
    logEvent(context, "액션_장바구니_복사", null);
  }

  public static void cartDelete(Context context) {
    logEvent(context, "액션_장바구니_삭제", null);
  }

  public static void shoppingItemDelete(Context context) {
    logEvent(context, "액션_쇼핑품목_삭제", null);
  }

  public static void cartEdit(Context context) {
    logEvent(context, "액션_장바구니_수정", null);
  }

  public static void adRemovePremiumPurchase(Context context) {
    logEvent(context, "액션_광고제거_프리미엄구매", null);
  }

  public static void adRemoveRewardAd(Context context) {
    logEvent(context, "액션_광고제거_리워드광고", null);
  }

  public static void shoppingItemSearch(Context context) {
    logEvent(context, "액션_쇼핑품목_검색", null);
  }

  public static void alarmSettings(Context context) {
    logEvent(context, "액션_알람설정", null);
  }

  public static void cartReorder(Context context) {
    logEvent(context, "액션_장바구니_순서변경", null);
  }

  public static void cartSortByName(Context context) {
    logEvent(context, "액션_장바구니_이름순정렬", null);
  }

  public static void alarmCancel(Context context) {
    logEvent(context, "액션_알람취소", null);
  }

  public static void reviewRequestDoNotShowClick(Context context) {
    logEvent(context, "액션_리뷰요청다이얼로그_DoNotShow_클릭", null);
  }

  public static void feedbackRequestNoClick(Context context) {
    logEvent(context, "액션_피드백요청다이얼로그_NO클릭", null);
  }

  /**
   * All five values come from the caller. Amount is logged as given and is not derived from
   * quantity and unit price here; for example, quantity 2 at unit price 1500 may still arrive with
   * any amount.
   */
  public static void shoppingItemEdit(Context context, String itemName, double quantity, String quantityUnit,
      double unitPrice, double amount) {
    Bundle params = new Bundle();
    params.putString("품목명", itemName);
    // Numeric fields use putDouble, so fractional quantities such as 1.5 keep their fraction in
    // the event.
    params.putDouble("수량", quantity);
    params.putString("수량단위", quantityUnit);
    params.putDouble("단가", unitPrice);
    params.putDouble("금액", amount);

    logEvent(context, "액션_쇼핑품목_수정", params);
  }

}
