/*
 * Turns an ActionLog's per-ad-unit action counts into the JSON body that SalReporter.send posts.
 * Each call tags the data with a fresh request id and the SDK id, and adds the advertising id only
 * when limit-ad-tracking is off. It then emits one dataList entry per ad unit, holding the log
 * date and an actionList of action id and count pairs. A non-empty result wraps all this under the
 * "d" key, beside the SDK type and version.
 */
package com.kakao.adfit.common.store

import android.content.Context
import com.kakao.adfit.common.util.AdvertisingInfoProvider
import com.kakao.adfit.common.util.SdkIdentifier
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

internal class DailyLogSerializer(val context: Context) {

    /**
     * DailyLog 를 Json 문자열로 바꿔줍니다.
     */
    @Throws(JSONException::class)
    fun toJson(dailyLog: ActionLog): String {
        val contents = dailyLog.counts

        // No counts means nothing to send. The empty result is never queued, because
        // SalReporter.send skips blank bodies.
        if (contents.size == 0) {
            return ""
        }

        val dataObj = JSONObject()
        // The UUID is made anew on each call, so serializing the same log twice yields two
        // different request ids.
        dataObj.put(REQID, UUID.randomUUID().toString())
        dataObj.put(SDKID, SdkIdentifier.getSdkId(context))

        val advertisingInfo = AdvertisingInfoProvider.getAdvertisingInfo(context)
        // When ad tracking is limited, the adid key is left out entirely rather than sent empty.
        if (!advertisingInfo.isLimitAdTrackingEnabled) {
            dataObj.put(ADID, advertisingInfo.id)
        }

        val dataListObj = JSONArray()
        // Counts map an ad unit id to a map of action id to count. For example, {"u1": {"click":
        // 3}} becomes [{date, adUnitId: "u1", actionList: [{actionId: "click", value: 3}]}], and
        // every entry carries the same logDate.
        for ((adUnitId, value) in contents.entries) {

            val adUnitObj = JSONObject()
                .put(DATE, dailyLog.logDate)
                .put(AD_UNIT_ID, adUnitId)

            val counterArray = JSONArray()
            value.entries.forEach { entry ->
                counterArray.put(
                    JSONObject()
                        .put(ACTION_ID, entry.key)
                        .put(VALUE, entry.value)
                )
            }
            dataListObj.put(adUnitObj.put(ACTION_LIST, counterArray))
        }

        dataObj.put(DATA_LIST, dataListObj)

        return JSONObject()
            .put(SDK_TYPE, "android")
            .put(SDK_VERSION, "3.0.11")
            .put(WRAPPER_KEY, dataObj)
            .toString()

    }

    companion object {
        const val SDK_TYPE = "sdk_type"
        const val SDK_VERSION = "sdk_version"
        const val WRAPPER_KEY = "d"
        const val DATE = "date"
        const val REQID = "reqid"
        const val SDKID = "sdkid"
        const val ADID = "adid"
        const val DATA_LIST = "dataList"
        const val AD_UNIT_ID = "adUnitId"
        const val ACTION_LIST = "actionList"
        const val ACTION_ID = "actionId"
        const val VALUE = "value"
    }

}
