package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.flags.LogSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void chosungMatchesInitialConsonantsAndPlainText() {
        assertTrue(ChosungMatcher.matchChosung("사과주스", "ㅅㄱ"));
        assertTrue(ChosungMatcher.matchChosung("사과주스", "ㄱㅈ"));
        assertTrue(ChosungMatcher.matchChosung("사과주스", "과ㅈ"));
        assertTrue(ChosungMatcher.matchChosung("milk", "il"));
        assertFalse(ChosungMatcher.matchChosung("사과", "ㅂ"));
        assertFalse(ChosungMatcher.matchChosung("사과", "ㅅㄱㅈ"));
        assertFalse(ChosungMatcher.matchChosung("사과", "ㅎ"));
    }

    @Test
    public void currencyFollowsTheLocale() {
        assertEquals("₩1,500", CurrencyUtil.formatCurrency(Locale.KOREA, 1500));
        assertEquals("$2.50", CurrencyUtil.formatCurrency(Locale.US, 2.5));
        assertEquals("1,234.5", CurrencyUtil.formatNumber(Locale.US, 1234.5));
        assertEquals("$", CurrencyUtil.getCurrencySymbol(Locale.US));
        assertEquals("2.5", CurrencyUtil.parseCurrency(Locale.US, 2.5));
    }

    @Test
    public void datesUseTheLocalesBestPattern() {
        Locale previous = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(2026, Calendar.MARCH, 5, 14, 7);
            long time = calendar.getTimeInMillis();
            assertEquals("Thu, 03/05/2026", DateFormatUtil.formatFullDate(Locale.US, time));
            assertEquals("Thu, 03/05", DateFormatUtil.formatShortDate(Locale.US, time));
            assertEquals("2:07 PM", DateFormatUtil.formatTime(Locale.US, time));
        } finally {
            Locale.setDefault(previous);
        }
    }

    @Test
    public void everyTwelfthLaunchShowsAnInterstitial() {
        AppPreferences preferences = new AppPreferences(context);
        for (int launch = 1; launch < 12; launch++) {
            assertFalse(preferences.shouldShowInterstitial());
            preferences.incrementLoginCount();
        }
        assertTrue(preferences.shouldShowInterstitial());
    }

    @Test
    public void adRemovalEndsAtItsEndTime() {
        AppPreferences preferences = new AppPreferences(context);
        preferences.updateAdsState();
        assertTrue(LogSwitch.getEnabled());

        preferences.extendRemoveAds(3);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(preferences.getRemoveAdsTimeMillis());
        long days = (end.getTimeInMillis() - System.currentTimeMillis()) / (24L * 60 * 60 * 1000);
        assertEquals(2, days);
        assertEquals(0, end.get(Calendar.SECOND));
        preferences.extendRemoveAds(1);
        assertEquals(end.getTimeInMillis() + 24L * 60 * 60 * 1000, preferences.getRemoveAdsTimeMillis());
        preferences.updateAdsState();
        assertFalse(LogSwitch.getEnabled());

        preferences.setRemoveAdsTimeMillis(System.currentTimeMillis() - 1000);
        preferences.updateAdsState();
        assertTrue(LogSwitch.getEnabled());
        assertEquals(0, preferences.getRemoveAdsTimeMillis());
    }
}
