// Stand-in for Kakao AdFit's shaded copy of Volley (com.kakao.adfit.common.volley): these types
// are the app's Volley (com.android.volley) under the shaded names.
package com.kakao.adfit.common.volley

typealias NetworkResponse = com.android.volley.NetworkResponse
typealias Response<T> = com.android.volley.Response<T>
typealias RetryPolicy = com.android.volley.RetryPolicy
typealias DefaultRetryPolicy = com.android.volley.DefaultRetryPolicy
