// Stand-in for Kakao AdFit's shaded copy of Volley (com.kakao.adfit.common.volley): its requests
// are the app's Volley requests (com.android.volley), sent through the same queue.
package com.kakao.adfit.common.volley;

import com.android.volley.Response;

public abstract class Request<T> extends com.android.volley.Request<T> {
    public interface Method {
        int POST = com.android.volley.Request.Method.POST;
    }

    public Request(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }
}
