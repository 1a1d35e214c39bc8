/*
 * The three banner sizes that BannerAdController maps to each network's size.
 */
package ads.core

sealed class AdSize2 {
    object BannerSize : AdSize2()
    object LeaderSize : AdSize2()
    object RectangleSize : AdSize2()
}
