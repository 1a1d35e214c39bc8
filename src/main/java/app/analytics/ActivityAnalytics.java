/*
 * Maps each screen of the shopping-memo UI to a fixed screen name and forwards it, with the
 * calling Activity, to ScreenLogger.log. Some methods call ScreenLogger directly and others go
 * through logScreen, but both paths pass the same two arguments.
 */
package app.analytics;

import android.app.Activity;

import app.tracking.screen.ScreenLogger;

public class ActivityAnalytics {

  /**
   * Adds nothing to the call, so a direct ScreenLogger.log call behaves the same as this helper.
   */
  private static void logScreen(Activity activity, String screenName) {
    ScreenLogger.log(activity, screenName);
  }

  public static void logCartAddScreen(Activity activity) {
    ScreenLogger.log(activity, "화면_장바구니추가_다이얼로그");
  }

  public static void logAppInfoScreen(Activity activity) {
    logScreen(activity, "화면_앱정보");
  }

  public static void logCartDoneScreen(Activity activity) {
    ScreenLogger.log(activity, "화면_장바구니완료_다이얼로그");
  }

  public static void logCartDoneListScreen(Activity activity) {
    logScreen(activity, "화면_장바구니완료목록");
  }

  public static void logCartCopyScreen(Activity activity) {
    ScreenLogger.log(activity, "화면_장바구니복사_다이얼로그");
  }

  public static void logShoppingEditScreen(Activity activity) {
    ScreenLogger.log(activity, "화면_쇼핑품목수정_다이얼로그");
  }

  public static void logCartListScreen(Activity activity) {
    logScreen(activity, "화면_장바구니목록");
  }

  public static void logStatisticsScreen(Activity activity) {
    logScreen(activity, "화면_통계");
  }

}
