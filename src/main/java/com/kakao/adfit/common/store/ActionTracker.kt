package com.kakao.adfit.common.store

import android.content.Context
import com.kakao.adfit.common.report.ErrorReporter
import com.kakao.adfit.common.util.Clock
import org.json.JSONException

/**
 * 단순한 행동 회수를 담아 저장하는 DailyLog 를 조작합니다.
 */
internal class ActionTracker(
    val context: Context,
    private val clock: Clock = Clock.getDefault()
) {

    private val logStore = PersistentLogStore(context, clock)

    /**
     * ActionTracker 가 가진 DailyLog를 초기화합니다.
     */
    fun flush() {
        // Reset errors are swallowed, so flush never throws into track's error handler.
        try {
            logStore.reset()
        } catch (ignored: Throwable) {
            // Nothing to do
        }
    }

    /**
     * 지정한 인자를 기준으로 행동을 추가합니다.
     */
    fun track(adUnitId: String, actionId: String) {
        try {
            rotateIfStale()
            logStore.increment(adUnitId, actionId)
        } catch (e: Throwable) {
            ErrorReporter.getInstance().report(e)
            // Any failure discards all stored counts, so the next call starts from an empty log.
            logStore.reset()
        }
    }

    /**
     * 지정한 인자에 해당 하는 값을 가져옵니다.
     */
    fun getCount(
        adUnitId: String,
        actionId: String
    ): Int {
        return logStore.getCount(adUnitId, actionId)
    }

    @Throws(JSONException::class)
    private fun rotateIfStale() {
        val dailyLog = logStore.getLog()

        if (!dailyLog.logDate.isSameDate(clock.now())) {
            // Save the previous day's log before flushing it. In the reverse order those counts
            // would be lost.
            ActionLogPersister(context).save(dailyLog)
            flush()
        }
    }
}
