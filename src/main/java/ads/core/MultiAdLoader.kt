package ads.core

import android.content.Context
import app.ads.admob.AdMobRewarded
import app.ads.applovin.AppLovinRewarded

class MultiAdLoader(
    private val context: Context,
    private val adListener: MultiAdListener
) {

    /**
     * Holds the AppLovin rewarded loader despite its name.
     */
    private var kakaoLoader: AppLovinRewarded? = null
    private var admobLoader: AdMobRewarded? = null


    interface MultiAdListener {
        fun onAdLoaded()
        fun onAdFailed()
        fun onAdClicked()
    }


    private fun loadAppLovin(unitId: String) {
        kakaoLoader = AppLovinRewarded(context, adListener)
        kakaoLoader?.loadAd(unitId)
    }

    private fun loadAdMob(unitId: String) {
        admobLoader = AdMobRewarded(context, adListener)
        admobLoader?.loadRewardedAd(unitId)
    }

    /**
     * Only AppLovin and AdMob entries load; other types do nothing.
     */
    fun load(ad: AdEntry) {
        if (ad.type == AdType.AppLovinType) {
            loadAppLovin(ad.unitId)
        } else if (ad.type == AdType.AdMobType) {
            loadAdMob(ad.unitId)
        }
    }

    /**
     * Each call is skipped while its loader is null, that is, before the matching load.
     */
    fun destroy() {
        kakaoLoader?.dismissAd()
        admobLoader?.destroyRewardedAd()
    }

}
