package app.ads

import ads.core.AdEntry
import ads.core.AdType
import ads.core.BannerAdController
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.flags.LogSwitch
import com.kittoboy.shoppingmemo.R

/** The app's ad units, read from string resources, and the start of a screen's banner. */
object AppAds {

    /**
     * One banner entry per network; BannerAdController tries them in AdOrder.
     */
    private fun bannerEntries(context: Context): List<AdEntry> = listOf(
        AdEntry(AdType.KakaoType, context.getString(R.string.ad_unit_kakao_banner)),
        AdEntry(AdType.FacebookType, context.getString(R.string.ad_unit_facebook_banner)),
        AdEntry(AdType.AppLovinType, context.getString(R.string.ad_unit_applovin_banner)),
        AdEntry(AdType.AdMobType, context.getString(R.string.ad_unit_admob_banner))
    )

    /**
     * Starts the banner chain in the container while ads are on (LogSwitch); with ads off the slot
     * is hidden. Returns the controller to destroy with the screen, or null.
     */
    @JvmStatic
    fun startBanner(container: ViewGroup): BannerAdController? {
        if (!LogSwitch.getEnabled()) {
            container.visibility = View.GONE
            return null
        }
        val controller = BannerAdController()
        controller.load(container, bannerEntries(container.context), null)
        return controller
    }

    @JvmStatic
    fun interstitialEntry(context: Context): AdEntry =
        AdEntry(AdType.FacebookType, context.getString(R.string.ad_unit_facebook_interstitial))

    /**
     * Rewarded ads for MultiAdLoader, in the order to try them.
     */
    @JvmStatic
    fun rewardedEntries(context: Context): List<AdEntry> = listOf(
        AdEntry(AdType.AppLovinType, context.getString(R.string.ad_unit_applovin_rewarded)),
        AdEntry(AdType.AdMobType, context.getString(R.string.ad_unit_admob_rewarded))
    )
}
