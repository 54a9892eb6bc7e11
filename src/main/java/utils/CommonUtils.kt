package utils

import android.util.Log

/**
 * The dynamic-rule engine's logging helper.
 */
object CommonUtils {
    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
