package com.oplus.pantaconnect.sdk.logger

import android.util.Log

/**
 * Stand-in for the PantaConnect SDK's logger: writes to android.util.Log under its tag.
 */
class SdkLogger private constructor(private val tag: String) {
    fun debug(msg: String?) {
        Log.d(tag, msg ?: "")
    }

    fun info(msg: String?) {
        Log.i(tag, msg ?: "")
    }

    fun warning(msg: String?) {
        Log.w(tag, msg ?: "")
    }

    fun error(msg: String?) {
        Log.e(tag, msg ?: "")
    }

    /** The SDK prints its version here; the stand-in has none to print. */
    fun printPTCSdkInfo() {
        Log.i(tag, "PantaConnect SDK stand-in")
    }

    companion object {
        @JvmStatic
        fun getDefault(tag: String) = SdkLogger(tag)
    }
}
