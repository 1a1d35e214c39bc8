package app.util;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds as locale-aware date and time strings.
 */
public class DateFormatUtil {

    public static String formatFullDate(Locale locale, long pDateTime) {
        return formatWithPattern(locale, "MM/dd/yyyy E", pDateTime);
    }

    public static String formatDateTime(Locale locale, long pDateTime) {
        return formatWithPattern(locale, "MM/dd E hh:mm aa", pDateTime);
    }

    public static String formatShortDate(Locale locale, long pDateTime) {
        return formatWithPattern(locale, "MM/dd E", pDateTime);
    }

    public static String formatTime(Locale locale, long pDateTime) {
        return formatWithPattern(locale, "hh:mm aa", pDateTime);
    }

    private static String formatWithPattern(Locale locale, String p_sPattern, long p_lTime) {
        // getBestDateTimePattern reorders and localizes the skeleton fields, so the output differs
        // by locale rather than following the literal pattern.
        String sPattern = DateFormat.getBestDateTimePattern(locale, p_sPattern);
        Date date = new Date(p_lTime);
        // SimpleDateFormat is built with the locale passed in, so day names and AM/PM markers
        // follow the same locale as the field order.
        return new SimpleDateFormat(sPattern, locale).format(date);
    }
}
