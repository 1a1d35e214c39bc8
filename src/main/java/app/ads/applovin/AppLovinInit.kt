/*
 * Passes the given context to the AppLovin SDK's initialization call.
 */
package app.ads.applovin

import android.content.Context
import com.applovin.sdk.AppLovinSdk

object AppLovinInit {
    fun initialize(context: Context) {
        AppLovinSdk.initializeSdk(context)
    }
}
