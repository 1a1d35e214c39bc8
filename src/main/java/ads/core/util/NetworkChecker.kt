package ads.core.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkChecker {
    /**
     * True when the device has an active, connected network.
     */
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
