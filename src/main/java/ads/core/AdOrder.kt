package ads.core

/**
 * Only this list decides which networks are tried and in what order.
 */
object AdOrder {
    /**
     * Order of Ad fallback chain.
     * Kakao -> Facebook -> AppLovin -> AdMob
     */
    val types = listOf(
        AdType.KakaoType,
        AdType.FacebookType,
        AdType.AppLovinType,
        AdType.AdMobType
    )
}
