/*
 * Builds a banner view, adds it to the given container, sets its client id and listener, and
 * starts loading it.
 */
package app.ads.adfit

import android.view.ViewGroup
import com.kakao.adfit.ads.AdListener
import com.kakao.adfit.ads.ba.BannerAdView

object AdFitBanner {
    fun loadBanner(viewGroup: ViewGroup, unitId: String, adListener: AdListener): BannerAdView {
        val bannerAdView = BannerAdView(viewGroup.context)
        viewGroup.addView(bannerAdView)
        bannerAdView.clientId = unitId
        bannerAdView.adListener = adListener
        bannerAdView.loadAd()
        return bannerAdView
    }
}
