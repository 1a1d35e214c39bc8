/*
 * Creates a banner on the application context for the given unit and size, adds it to the
 * container, attaches the listener and starts loading it.
 */
package app.ads.facebook

import android.view.ViewGroup
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView

object FacebookBanner {
    fun loadBanner(
            viewGroup: ViewGroup,
            adUnitId: String,
            adSize: AdSize,
            adListener: AdListener
    ): AdView {
        val context = viewGroup.context.applicationContext
        val adView = AdView(context, adUnitId, adSize)
        viewGroup.addView(adView)

        adView.adListener = adListener
        adView.loadAd()

        return adView
    }
}
