/*
 * Creates a banner view of the requested size, gives it a generated view id and adds it to the
 * container without starting a load, so the caller must load it.
 */
package app.ads.applovin

import androidx.core.view.ViewCompat
import android.view.ViewGroup
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAdSize

object AppLovinBanner {
    fun loadBanner(
        viewGroup: ViewGroup, zoneId: String?, appLovinAdSize: AppLovinAdSize
    ): AppLovinAdView {
        // MREC views are created without a zone id
        val adView = when (appLovinAdSize) {
            AppLovinAdSize.MREC -> AppLovinAdView(appLovinAdSize, viewGroup.context)
            else -> AppLovinAdView(appLovinAdSize, zoneId, viewGroup.context)
        }
        adView.id = ViewCompat.generateViewId()
        viewGroup.addView(adView)
        return adView
    }
}
