/*
 * Identifies an ad network; BannerAdController matches entries against AdOrder.types.
 */
package ads.core

sealed class AdType {
    object FacebookType : AdType()
    object AppLovinType : AdType()
    object AdMobType : AdType()
    object KakaoType : AdType()
}
