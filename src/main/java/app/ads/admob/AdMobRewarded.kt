/*
 * Loads a rewarded video and shows it the moment it has loaded. The callback object turns SDK
 * events into multi-ad listener calls, so onAdLoaded fires only when a reward is granted, not when
 * the video loads.
 */
package app.ads.admob

import ads.core.MultiAdLoader
import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

class AdMobRewarded(
    private val context: Context, val adListener: MultiAdLoader.MultiAdListener
) {
    /**
     * Null until loadRewardedAd runs; destroyRewardedAd does nothing before then.
     */
    private var rewardedAd: RewardedVideoAd? = null
    /**
     * Built once per object and attached again on every load.
     */
    private val callback: RewardedVideoAdListener = object : RewardedVideoAdListener {
        override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
            adListener.onAdFailed()
        }

        // A granted reward counts as success, so a video watched without a reward produces no
        // success call.
        override fun onRewarded(reward: RewardItem) {
            adListener.onAdLoaded()
        }

        override fun onRewardedVideoCompleted() {
        }

        override fun onRewardedVideoAdLoaded() {
            rewardedAd?.show()
        }

        override fun onRewardedVideoAdOpened() {
        }

        // Closing and leaving the app both map to onAdClicked.
        override fun onRewardedVideoAdClosed() {
            adListener.onAdClicked()
        }

        override fun onRewardedVideoAdLeftApplication() {
            adListener.onAdClicked()
        }

        override fun onRewardedVideoStarted() {
        }
    }

    fun loadRewardedAd(adUnitId: String) {
        // The listener is attached before loadAd so that the loaded event reaches show.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context)
        rewardedAd?.setRewardedVideoAdListener(callback)
        rewardedAd?.loadAd(adUnitId, AdMobRequest.buildRequest())
    }

    fun destroyRewardedAd() {
        rewardedAd?.destroy(context)
    }
}
