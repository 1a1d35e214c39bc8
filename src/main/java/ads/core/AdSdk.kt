/*
 * Holds the ad layer's global switches: initialize starts the AppLovin side, and setTesters hands
 * the tester strings to the Facebook side.
 */
package ads.core

import android.content.Context
import app.ads.applovin.AppLovinInit
import app.ads.facebook.FacebookInit

object AdSdk {

    @JvmStatic
    var enabled: Boolean = false

    @JvmStatic
    fun initialize(context: Context) {
        AppLovinInit.initialize(context)
    }

    @JvmStatic
    fun setTesters(context: Context, testers: Array<String>) {
        FacebookInit.init(context, testers)
    }
}
