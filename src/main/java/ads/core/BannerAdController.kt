/*
 * Shows one banner in a container by trying ad networks one at a time in AdOrder.types order,
 * moving on when a network has no entry, an empty unit ID or a reported load failure. load picks a
 * size and calls setup, which stores the container, entries, size and listener, then either
 * reattaches an already held banner through showCached or starts the chain with loadNext. The
 * shared state is index and the four banner fields: index marks the next position in
 * AdOrder.types, and a non-null banner field is what showCached reuses. Failure callbacks release
 * their banner and call loadNext, and destroy releases all four.
 */
package ads.core

import android.view.View
import android.view.ViewGroup
import app.ads.adfit.AdFitBanner
import app.ads.admob.AdMobBanner
import app.ads.applovin.AppLovinBanner
import app.ads.facebook.FacebookBanner
import ads.core.util.AdLogger
import ads.core.util.NetworkChecker
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.android.gms.ads.AdListener as AdMobAdListener
import com.google.android.gms.ads.AdSize as AdMobAdSize
import com.google.android.gms.ads.AdView as AdMobAdView
import com.kakao.adfit.ads.ba.BannerAdView

/**
 * 배너 광고 Fallback 로딩 컨트롤러
 */
class BannerAdController {

    // ----------------------------------------------------------------------------------
    // Private variableStates
    // ----------------------------------------------------------------------------------

    private lateinit var ads: List<AdEntry>
    /**
     * Position in AdOrder.types to try next. loadNext reads it and then increments it, and setup
     * resets it to 0. Any value at or beyond AdOrder.types.size ends the chain.
     */
    private var index = 0

    /**
     * Each field is set when its network's load starts and is cleared by its release method, so a
     * non-null field is what showCached treats as reusable.
     */
    private var admobBanner: AdMobAdView? = null     // admob
    private var facebookBanner: AdView? = null          // facebook
    private var appLovinView: AppLovinAdView? = null    // applovin
    private var kakaoBanner: BannerAdView? = null       // kakao

    /**
     * lateinit and set only in setup, so loadNext, showCached and the callbacks must not run
     * before load.
     */
    private lateinit var adContainer: ViewGroup
    private lateinit var adSize: AdSize2
    /**
     * Nullable: every click callback forwards through it with ?., so a null listener just drops
     * clicks.
     */
    private var listener: AdClickListener? = null

    // ----------------------------------------------------------------------------------
    // Private methods
    // ----------------------------------------------------------------------------------

    private fun setup(
        container: ViewGroup,
        ads: List<AdEntry>,
        size: AdSize2,
        listener: AdClickListener?
    ) {
        // Reset before showCached, so any later loadNext, whether a held banner was reused or not,
        // starts again from the first network in AdOrder.types.
        this.index = 0
        this.adContainer = container
        // Copied, so later changes to the caller's list do not change which entries the chain
        // sees.
        this.ads = ads.toMutableList()
        this.adSize = size
        this.listener = listener

        // A banner still held from an earlier load is reattached instead of requesting a new one.
        if (this.showCached()) {
            return
        }
        this.loadNext()
    }

    /**
     * fallback 순서에 따라 다음 순위의 광고를 로딩한다
     */
    private fun loadNext() {
        // Chain exhausted. For example, with only an AdMob entry, index goes 0 (Kakao, none), 1
        // (Facebook, none), 2 (AppLovin, none), 3 (AdMob, load). If AdMob then fails, index is 4,
        // equal to the size, so the container is emptied and hidden.
        if (index >= AdOrder.types.size) {
            adContainer.removeAllViews()            // !important: fallback 마지막 단계라면, ViewTree 에 광고 뷰를 제거한다.
            adContainer.visibility = View.GONE
            return
        }

        // find returns the first entry of this type, so duplicate entries after it are never
        // tried. A type with no entry falls to the elvis branch and recurses, and because each
        // call advances index by one, the recursion stops at AdOrder.types.size.
        val type = AdOrder.types[index]
        // Incremented before the load so that a failure callback calling loadNext moves to the
        // following network instead of retrying this one.
        index++

        ads.find { it.type == type }?.let { ad ->
            when (ad.type) {
                AdType.KakaoType -> loadKakao(ad)
                AdType.AppLovinType -> loadAppLovin(ad)
                AdType.FacebookType -> loadFacebook(ad)
                AdType.AdMobType -> loadAdMob(ad)
            }
        } ?: loadNext()             // a network without an entry is skipped
    }

    /**
     * 이미 로딩된 배너 광고가 있으면 컨테이너에 다시 붙이고 true 를 반환한다
     */
    private fun showCached(): Boolean {
        // Cleared first, so the container ends up holding only the reattached view, or nothing
        // when false is returned.
        adContainer.removeAllViews()

        // facebook
        (facebookBanner)?.let {
            // The order of these checks (Facebook, Kakao, AppLovin, AdMob) sets the priority among
            // held banners, independent of AdOrder.types; the first non-null one is shown and made
            // visible.
            adContainer.visibility = View.VISIBLE
            adContainer.removeView(it)
            adContainer.addView(it)
            return true
        }

        // kakao
        (kakaoBanner)?.let {
            adContainer.visibility = View.VISIBLE
            adContainer.removeView(it)
            adContainer.addView(it)
            return true
        }

        // applovin
        (appLovinView)?.let {
            adContainer.visibility = View.VISIBLE
            adContainer.removeView(it)
            adContainer.addView(it)
            return true
        }

        // admob
        (admobBanner)?.let {
            adContainer.visibility = View.VISIBLE
            adContainer.removeView(it)
            adContainer.addView(it)
            return true
        }

        // Nothing is held, so setup goes on to loadNext.
        return false
    }

    /**
     * kakao 배너 로딩: 광고가 없거나 에러 이벤트라면 다음 순위의 SDK 를 로딩한다(loadNext)
     */
    private fun loadKakao(ad: AdEntry) {
        // An empty unit ID counts as unavailable: any previous Kakao banner is released and the
        // chain moves on.
        if (ad.unitId.isEmpty()) {
            releaseKakaoBanner()
            loadNext()
            return
        }

        // The returned view is stored so showCached can reuse it later and the failure callback
        // can release it.
        kakaoBanner = AdFitBanner.loadBanner(adContainer,
            ad.unitId,
            object : com.kakao.adfit.ads.AdListener {
                override fun onAdLoaded() {
                    AdLogger.log("onAdLoaded()")
                    // The container is made visible only on success; after a failure, visibility
                    // is left to the next network or to the final step of loadNext.
                    adContainer.visibility = View.VISIBLE
                }

                override fun onAdFailed(errorCode: Int) {
                    AdLogger.log("onAdFailed / errorCode = $errorCode")
                    // This is the failure path all four networks share: empty the container,
                    // release and null this network's banner so showCached never reuses it, then
                    // try the next position.
                    adContainer.removeAllViews()
                    releaseKakaoBanner()
                    loadNext()
                }

                override fun onAdClicked() {
                    AdLogger.log("onAdClicked()")
                    listener?.onAdClicked()
                }
            })
    }

    /**
     * Admob 배너 로딩
     */
    private fun loadAdMob(ad: AdEntry) {
        if (ad.unitId.isEmpty()) {
            releaseAdMobBanner()
            loadNext()
            return
        }

        // For example, LeaderSize, which load picks when the network is connected, becomes
        // LEADERBOARD.
        val admobAdSize = when (adSize) {
            AdSize2.BannerSize -> AdMobAdSize.BANNER
            AdSize2.LeaderSize -> AdMobAdSize.LEADERBOARD
            AdSize2.RectangleSize -> AdMobAdSize.MEDIUM_RECTANGLE
        }

        admobBanner = AdMobBanner.loadBanner(
            adContainer,
            ad.unitId,
            admobAdSize,
            object : AdMobAdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    AdLogger.log("onAdFailedToLoad = $errorCode")
                    adContainer.removeAllViews()
                    releaseAdMobBanner()
                    loadNext()
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    AdLogger.log("onAdClicked()")
                    listener?.onAdClicked()
                }
            })
    }


    /**
     * AppLovin 배너 로딩
     */
    private fun loadAppLovin(ad: AdEntry) {
        if (ad.unitId.isEmpty()) {
            // Unlike the other networks, an empty unit ID is skipped here only for BannerSize and
            // LeaderSize; with RectangleSize, the load below still runs with the empty ID.
            if (adSize != AdSize2.RectangleSize) {
                releaseAppLovinView()
                loadNext()
                return
            }
        }

        val appLovinAdSize = when (adSize) {
            AdSize2.BannerSize -> AppLovinAdSize.BANNER
            AdSize2.LeaderSize -> AppLovinAdSize.LEADER
            AdSize2.RectangleSize -> AppLovinAdSize.MREC
        }

        // The view's listeners and auto-destroy flag are set before loadNextAd, so the load result
        // reaches these listeners.
        val appLovinView = AppLovinBanner.loadBanner(
            adContainer,
            ad.unitId,
            appLovinAdSize
        )

        appLovinView.setAdClickListener(object : AppLovinAdClickListener {
            override fun adClicked(ad: AppLovinAd?) {
                AdLogger.log("onAdClicked / ad = $ad")
                listener?.onAdClicked()
            }
        })

        appLovinView.setAdLoadListener(object : AppLovinAdLoadListener {
            override fun adReceived(ad: AppLovinAd?) {
                AdLogger.log("onAdLoaded ad = $ad")
                adContainer.visibility = View.VISIBLE
            }

            // Banner ad 를 불러올 수 없는 경우
            override fun failedToReceiveAd(errorCode: Int) {
                AdLogger.log("failedToReceiveAd / errorCode = $errorCode")
                adContainer.removeAllViews()
                releaseAppLovinView()
                loadNext()
            }
        })

        // Auto-destroy is turned off, which leaves the view's end of life to releaseAppLovinView.
        appLovinView.setAutoDestroy(false)
        appLovinView.loadNextAd()

        // Stored last, in the field that showCached and releaseAppLovinView read.
        this.appLovinView = appLovinView
    }

    /**
     * 페이스북 배너 로딩
     */
    private fun loadFacebook(ad: AdEntry) {
        if (ad.unitId.isEmpty()) {
            releaseFacebookBanner()
            loadNext()
            return
        }

        // For example, LeaderSize maps to BANNER_HEIGHT_90 and BannerSize to BANNER_HEIGHT_50.
        val facebookAdSize = when (adSize) {
            AdSize2.BannerSize -> AdSize.BANNER_HEIGHT_50
            AdSize2.LeaderSize -> AdSize.BANNER_HEIGHT_90
            AdSize2.RectangleSize -> AdSize.RECTANGLE_HEIGHT_250
        }

        facebookBanner = FacebookBanner.loadBanner(
            adContainer,
            ad.unitId,
            facebookAdSize,
            object : AdListener {
                override fun onError(ad: Ad?, adError: AdError?) {
                    AdLogger.log("onError / ad = $ad / adError = $adError")
                    adContainer.removeAllViews()
                    releaseFacebookBanner()
                    loadNext()
                }

                // Impressions are ignored.
                override fun onLoggingImpression(ad: Ad?) {
                }

                override fun onAdLoaded(ad: Ad?) {
                    AdLogger.log("onAdLoaded ad = $ad")
                    adContainer.visibility = View.VISIBLE
                }

                override fun onAdClicked(ad: Ad?) {
                    AdLogger.log("onAdClicked / ad = $ad")
                    listener?.onAdClicked()
                }
            }
        )
    }

    /**
     * Each release method destroys the held view, if there is one, and nulls the field; with
     * nothing held it does nothing, so destroy can run before or after load.
     */
    private fun releaseKakaoBanner() {
        kakaoBanner?.let {
            it.destroy()
        }
        kakaoBanner = null
    }

    private fun releaseAdMobBanner() {
        admobBanner?.let {
            it.destroy()
        }
        admobBanner = null
    }

    private fun releaseAppLovinView() {
        appLovinView?.let {
            it.destroy()
        }
        appLovinView = null
    }

    private fun releaseFacebookBanner() {
        facebookBanner?.let {
            it.destroy()
        }
        facebookBanner = null
    }

    // ----------------------------------------------------------------------------------
    // Public methods
    // ----------------------------------------------------------------------------------

    /**
     * 배너 광고 로딩
     */
    fun load(viewGroup: ViewGroup, ads: List<AdEntry>, listener: AdClickListener?) {
        // The size depends only on connectivity: connected gives LeaderSize and not connected
        // gives BannerSize. That size then applies to whichever network loads.
        val isConnectedNetwork = NetworkChecker.isConnected(viewGroup.context)
        val adSize =
            if (isConnectedNetwork) {
                AdSize2.LeaderSize
            } else {
                AdSize2.BannerSize
            }
        setup(viewGroup, ads, adSize, listener)
    }

    /**
     * 배너 광고 제거
     */
    fun destroy() {
        // Releases all four banners without touching the container or index. Afterwards showCached
        // finds nothing, so the next load starts the chain from scratch.
        releaseKakaoBanner()
        releaseFacebookBanner()
        releaseAppLovinView()
        releaseAdMobBanner()
    }

    /**
     * Receives clicks from whichever network's banner is showing.
     */
    interface AdClickListener {
        fun onAdClicked()
    }
}
