/*
 * Loads a full-screen ad for a unit and lets the caller show it once isAdReady holds. Display
 * calls onAdLoaded on the loader listener. Clicks, impressions and load completion are only
 * logged, so the loader hears nothing when loading finishes.
 */
package app.ads.facebook

import ads.core.FacebookAdLoader
import ads.core.util.AdLogger
import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

class FacebookInterstitial(
    private val context: Context, val adListener: FacebookAdLoader.LoaderListener
) {
    private var interstitialAd: InterstitialAd? = null

    private val eventListener = object : InterstitialAdListener {
        override fun onAdClicked(ad: Ad?) {
            AdLogger.log("ad = $ad")
        }

        override fun onLoggingImpression(ad: Ad?) {
            AdLogger.log("ad = $ad")
        }

        override fun onAdLoaded(ad: Ad?) {
            AdLogger.log("ad = $ad")
        }

        // Dismissal reports onAdFailed even after a successful display, so the listener can
        // receive both calls for one ad.
        override fun onInterstitialDismissed(ad: Ad?) {
            AdLogger.log("ad = $ad")
            adListener.onAdFailed()
        }

        // Errors are reported to the loader as onAdFailed.
        override fun onError(ad: Ad?, error: AdError?) {
            AdLogger.log("ad = $ad / error = $error")
            adListener.onAdFailed()
        }

        override fun onInterstitialDisplayed(ad: Ad?) {
            AdLogger.log("ad = $ad")
            adListener.onAdLoaded()
        }
    }

    /**
     * Destroys any earlier ad before replacing it.
     */
    fun loadAd(adUnitId: String) {
        interstitialAd?.destroy()
        interstitialAd = InterstitialAd(context, adUnitId).apply {
            adListener = eventListener
            loadAd()
        }
    }

    /**
     * Returns false when no ad exists, since a null result equals neither true nor false.
     */
    fun isAdReady(): Boolean {
        // Ready when loaded and not yet invalidated
        return interstitialAd?.isAdLoaded == true && interstitialAd?.isAdInvalidated == false
    }

    fun show() {
        // Does nothing when the ad is not ready, and makes no listener call.
        if (isAdReady()) { interstitialAd?.show() }
    }

    fun destroy() {
        interstitialAd?.destroy()
    }
}
