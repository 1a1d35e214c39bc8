// Stand-in for Kakao AdFit's internal action log (com.kakao.adfit:ads-base 3.0.x): the local day a
// log counts, written as yyyy-MM-dd.
package com.kakao.adfit.common.store;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LogDate {
    private final String date;

    LogDate(String date) {
        this.date = date;
    }

    static LogDate of(long timeMillis) {
        return new LogDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis)));
    }

    public boolean isSameDate(long timeMillis) {
        return date.equals(of(timeMillis).date);
    }

    @Override
    public String toString() {
        return date;
    }
}
