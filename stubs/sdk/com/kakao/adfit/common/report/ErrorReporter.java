// Stand-in for Kakao AdFit's internal error reporter (com.kakao.adfit:ads-base 3.0.x): there is no
// report server here, so errors go to the log.
package com.kakao.adfit.common.report;

import android.util.Log;

public final class ErrorReporter {
    private static final ErrorReporter instance = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(Throwable error) {
        Log.e("AdFit", "SDK error", error);
    }
}
