/*
 * Loads a rewarded ad from AppLovin or AdMob, chosen by the entry's type. Both wrappers report
 * load, failure and click events to the one MultiAdListener passed to them. destroy dismisses the
 * AppLovin ad and destroys the AdMob one.
 */
package ads.core

import android.content.Context
import app.ads.admob.AdMobRewarded
import app.ads.applovin.AppLovinRewarded

class MultiAdLoader(
    private val context: Context,
    private val adListener: MultiAdListener
) {

    private var appLovinLoader: AppLovinRewarded? = null
    private var admobLoader: AdMobRewarded? = null


    interface MultiAdListener {
        fun onAdLoaded()
        fun onAdFailed()
        fun onAdClicked()
    }


    private fun loadAppLovin(unitId: String) {
        appLovinLoader = AppLovinRewarded(context, adListener)
        appLovinLoader?.loadAd(unitId)
    }

    private fun loadAdMob(unitId: String) {
        admobLoader = AdMobRewarded(context, adListener)
        admobLoader?.loadRewardedAd(unitId)
    }

    fun load(ad: AdEntry) {
        // Other types, such as Facebook or Kakao, do nothing.
        if (ad.type == AdType.AppLovinType) {
            loadAppLovin(ad.unitId)
        } else if (ad.type == AdType.AdMobType) {
            loadAdMob(ad.unitId)
        }
    }

    fun destroy() {
        appLovinLoader?.dismissAd()
        admobLoader?.destroyRewardedAd()
    }

}
