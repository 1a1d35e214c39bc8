/*
 * Builds the ad request used by the banner and rewarded loaders; while AdSdk.enabled is true, any
 * stored test device ids are added, and none are added when the array is null.
 */
package app.ads.admob

import ads.core.AdSdk
import com.google.android.gms.ads.AdRequest

object AdMobRequest {

    private var testDeviceIds: Array<String>? = null

    @JvmStatic
    fun buildRequest(): AdRequest {
        return when {
            !AdSdk.enabled -> AdRequest.Builder().build()
            else -> {
                AdRequest.Builder().apply {
                    testDeviceIds.orEmpty().forEach { addTestDevice(it) }
                }.build()
            }
        }
    }
}
