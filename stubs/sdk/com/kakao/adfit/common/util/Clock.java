// Stand-in for Kakao AdFit's internal clock (com.kakao.adfit:ads-base 3.0.x).
package com.kakao.adfit.common.util;

public interface Clock {
    /** Current time in milliseconds since the epoch. */
    long now();

    static Clock getDefault() {
        return System::currentTimeMillis;
    }
}
