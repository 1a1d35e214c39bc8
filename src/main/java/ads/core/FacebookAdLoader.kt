/*
 * Wraps one Facebook interstitial. loadAd creates a FacebookInterstitial for Facebook entries and
 * starts loading it, isReady and show act on the current one, and destroy tears it down.
 */
package ads.core

import android.content.Context
import app.ads.facebook.FacebookInterstitial

class FacebookAdLoader(
    private val context: Context,
    private val adListener: LoaderListener
) {

    private var facebookLoader: FacebookInterstitial? = null

    interface LoaderListener {
        fun onAdLoaded()
        fun onAdFailed()
    }


    fun loadAd(ad: AdEntry) {
        // Entries of any other type are ignored.
        if(ad.type == AdType.FacebookType) {
            // A new loader replaces the old one, which is destroyed first.
            facebookLoader?.destroy()
            facebookLoader = FacebookInterstitial(context, adListener)
            facebookLoader?.loadAd(ad.unitId)
        }
    }

    fun isReady(): Boolean {
        // False when nothing has been loaded yet.
        return facebookLoader?.isAdReady() ?: false
    }

    fun show() {
        facebookLoader?.show()
    }

    fun destroy() {
        facebookLoader?.destroy()
    }

}
