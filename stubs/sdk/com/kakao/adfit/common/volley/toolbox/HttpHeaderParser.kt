// Stand-in for Kakao AdFit's shaded copy of Volley (com.kakao.adfit.common.volley.toolbox): the
// app's Volley header parser (com.android.volley.toolbox) under the shaded name.
package com.kakao.adfit.common.volley.toolbox

typealias HttpHeaderParser = com.android.volley.toolbox.HttpHeaderParser
