package utils

import android.util.Log

/**
 * Stand-in for the dynamic-rule engine's logging helper (outside code, not in the build).
 */
object CommonUtils {
    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
