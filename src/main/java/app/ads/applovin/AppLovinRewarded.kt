/*
 * Preloads an incentivized interstitial and shows it as soon as it is received, reporting the
 * outcome to the multi-ad listener. A verified reward calls onAdLoaded. A failed load, an ad that
 * is not ready or a failed validation calls onAdFailed. A rejected reward or a declined view calls
 * onAdClicked.
 */
package app.ads.applovin

import ads.core.MultiAdLoader
import ads.core.util.AdLogger
import android.content.Context
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinSdk

class AppLovinRewarded(
    private val context: Context, val adListener: MultiAdLoader.MultiAdListener
) {
    private var interstitial: AppLovinIncentivizedInterstitial? = null

    /**
     * Called only from adReceived; the local copy lets the null check smart-cast the field for the
     * calls after it.
     */
    private fun showAd() {
        val interstitial = interstitial
        if (interstitial == null || !interstitial.isAdReadyToDisplay) {
            adListener.onAdFailed()
            return
        }
        interstitial.show(context, object : AppLovinAdRewardListener {
            override fun validationRequestFailed(ad: AppLovinAd?, errorCode: Int) {
                AdLogger.log("errorCode = $errorCode")
                adListener.onAdFailed()
            }

            // Over quota triggers no listener call, so the caller hears nothing in this case.
            override fun userOverQuota(ad: AppLovinAd?, response: MutableMap<String, String>?) {
                AdLogger.log("response = $response")
            }

            override fun userRewardVerified(ad: AppLovinAd?, response: MutableMap<String, String>?) {
                AdLogger.log("response = $response")
                adListener.onAdLoaded()
            }

            override fun userRewardRejected(
                ad: AppLovinAd?, response: MutableMap<String, String>?
            ) {
                AdLogger.log("response = $response")
                adListener.onAdClicked()
            }

            override fun userDeclinedToViewAd(ad: AppLovinAd?) {
                AdLogger.log("ad = $ad")
                adListener.onAdClicked()
            }
        })
    }

    fun loadAd(unitId: String) {
        // Each call replaces the earlier interstitial without dismissing it.
        interstitial = AppLovinIncentivizedInterstitial.create(unitId, AppLovinSdk.getInstance(context))
        interstitial?.preload(object : AppLovinAdLoadListener {
            override fun adReceived(appLovinAd: AppLovinAd) {
                this@AppLovinRewarded.showAd()
            }

            override fun failedToReceiveAd(errorCode: Int) {
                AdLogger.log("errorCode = $errorCode")
                adListener.onAdFailed()
            }
        })
    }

    /**
     * Does nothing before loadAd has run.
     */
    fun dismissAd() {
        interstitial?.dismiss()
    }

}
