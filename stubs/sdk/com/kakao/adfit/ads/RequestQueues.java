// Stand-in for Kakao AdFit's internal request queue holder (com.kakao.adfit:ads-base 3.0.x): it
// hands the SDK's requests to one Volley queue of the app (com.android.volley).
package com.kakao.adfit.ads;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

public final class RequestQueues {
    private static RequestQueue requestQueue;

    private RequestQueues() {
    }

    public static synchronized RequestQueue getRequestQueue(Context context) {
        // Not Volley.newRequestQueue: that class needs Apache HttpClient, which Android lacks here.
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    /** Test hook: a queue of the test's own (no test reaches the report server). */
    public static synchronized void setRequestQueue(RequestQueue queue) {
        requestQueue = queue;
    }
}
