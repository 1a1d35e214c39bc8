package app.ads.admob

import ads.core.MultiAdLoader
import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

class AdMobRewarded(
    private val context: Context, val adListener: MultiAdLoader.LoaderListener
) {
    /**
     * Null until loadRewardedAd runs; showRewardedAd does nothing before then.
     */
    private var rewardedAd: RewardedVideoAd? = null
    private val callback: RewardedVideoAdListener = object : RewardedVideoAdListener {
        override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
            adListener.onAdFailed()
        }

        // A granted reward is reported to the loader as onAdLoaded, not as a click.
        override fun onRewarded(reward: RewardItem) {
            adListener.onAdLoaded()
        }

        override fun onRewardedVideoCompleted() {
        }

        override fun l() {
        }

        override fun N() {
        }

        // H and F both map to onAdClicked.
        override fun H() {
            adListener.onAdClicked()
        }

        override fun F() {
            adListener.onAdClicked()
        }

        override fun J() {
        }
    }

    /**
     * Each call fetches the shared instance again and re-registers the listener before loading.
     */
    fun loadRewardedAd(adUnitId: String) {
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context)
        rewardedAd?.setRewardedVideoAdListener(callback)
        rewardedAd?.loadAd(adUnitId, AdMobRequest.buildRequest())
    }

    fun showRewardedAd() {
        rewardedAd?.a(context)
    }
}
