/*
 * Stores the tester ids, then initializes the Audience Network and registers those ids as test
 * devices.
 */
package app.ads.facebook

import android.content.Context
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds

object FacebookInit {

    private var testers: Array<String>? = null

    fun init(context: Context, testers: Array<String>) {
        // Must be set before initNetwork, which reads it.
        this.testers = testers
        initNetwork(context)
    }

    private fun initNetwork(context: Context) {
        AudienceNetworkAds.initialize(context)
        AdSettings.addTestDevices(testers?.asList())
    }

}
