package ads.core.util

import android.util.Log
import com.kittoboy.shoppingmemo.common.appication.BaseApplication

/**
 * Log of ad events; like LogUtil it writes only while BaseApplication.DEBUG is set.
 */
object AdLogger {
    fun log(msg: String) {
        if (BaseApplication.DEBUG) {
            Log.d("AdLogger", msg)
        }
    }
}
