/*
 * Creates an ad view on the application context, sets its size, unit id and optional listener,
 * adds it to the container, requests an ad and returns the view.
 */
package app.ads.admob

import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

object AdMobBanner {
    fun loadBanner(
            viewGroup: ViewGroup, unitId: String, adSize: AdSize, bannerAdListener: AdListener?
    ): AdView {
        val applicationContext = viewGroup.context.applicationContext
        val adView = AdView(applicationContext)
        adView.adSize = adSize
        adView.adUnitId = unitId
        adView.adListener = bannerAdListener
        viewGroup.addView(adView)
        // An IllegalStateException from loading is rethrown with the view's size and unit id in
        // its message, keeping the original as its cause.
        try {
            adView.loadAd(AdMobRequest.buildRequest())
        } catch (illegalStateException: IllegalStateException) {
            val info = "adView.getAdSize() = ${adView.adSize}\nadView.getAdUnitId() = ${adView.adUnitId}"
            throw IllegalStateException(info, illegalStateException)
        }
        return adView
    }
}
