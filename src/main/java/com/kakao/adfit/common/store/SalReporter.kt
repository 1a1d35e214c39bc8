/*
 * Posts serialized action logs to a fixed statistics endpoint through the shared request queue.
 * Blank bodies are dropped, so an empty serialization sends nothing. Otherwise a SalRequest is
 * queued, which sends the string as UTF-8 JSON with no retries and parses the reply into a string
 * that is then discarded.
 */
package com.kakao.adfit.common.store

import android.content.Context
import com.kakao.adfit.ads.RequestQueues
import com.kakao.adfit.common.volley.DefaultRetryPolicy
import com.kakao.adfit.common.volley.NetworkResponse
import com.kakao.adfit.common.volley.Request
import com.kakao.adfit.common.volley.Response
import com.kakao.adfit.common.volley.RetryPolicy
import com.kakao.adfit.common.volley.toolbox.HttpHeaderParser

internal class SalReporter(val context: Context) {
    /**
     * 서버로 POST 요청을 보냅니다.
     */
    fun send(body: String) {
        if (body.isNotBlank()) {
            RequestQueues.getRequestQueue(context).add(
                SalRequest(
                    url = PRODUCTION_URL,
                    body = body
                )
            )
        }
    }

    class SalRequest(
        url: String,
        body: String
    ) : Request<String>(Request.Method.POST, url, null) {
        val requestBody: String = body
        /**
         * This policy keeps the default timeout and backoff multiplier but allows zero retries, so
         * a failed or timed-out post is tried only once.
         */
        private val retryPolicy: RetryPolicy = DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

        override fun getBody(): ByteArray {
            return requestBody.toByteArray(Charsets.UTF_8)
        }

        override fun getBodyContentType(): String {
            return "application/json"
        }

        override fun getRetryPolicy(): RetryPolicy {
            return retryPolicy
        }

        override fun parseNetworkResponse(response: NetworkResponse): Response<String> {

            val parsed: String = String(response.data, Charsets.UTF_8)

            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response))
        }

        /**
         * The parsed reply is ignored, so callers of send get no signal of success or failure.
         */
        override fun deliverResponse(response: String) {
            // Nothing to do
        }
    }

    companion object {
        private const val PRODUCTION_URL = "https://stats.example/sdk/sal"
        private const val DEVEL_URL = "https://stats.devel.example/sdk/sal"
    }
}
