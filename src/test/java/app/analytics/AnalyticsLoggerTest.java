package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kittoboy.shoppingmemo.common.appication.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsLoggerTest {
    private static final String[] WEEKDAYS = {"일요일", "월요일", "화요일", "수요일", "목요일", "금요일", "토요일"};
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void release() {
        BaseApplication.DEBUG = false;
    }

    @Test
    public void eventsCarryWeekdayAndHourExceptInDebug() {
        BaseApplication.DEBUG = false;
        AnalyticsLogger.addShoppingItem(app, "우유");
        Calendar now = Calendar.getInstance();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals(1, logs.size());
        String event = logs.get(0).msg;
        assertTrue(event, event.startsWith("액션_쇼핑품목_추가 "));
        assertTrue(event, event.contains("item_name=우유"));
        assertTrue(event, event.contains("요일=" + WEEKDAYS[now.get(Calendar.DAY_OF_WEEK) - 1]));
        assertTrue(event, event.contains("시각=" + now.get(Calendar.HOUR_OF_DAY)));

        BaseApplication.DEBUG = true;
        AnalyticsLogger.sortShoppingItemsByName(app);
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
    }
}
