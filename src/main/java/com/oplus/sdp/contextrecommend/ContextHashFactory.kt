package com.oplus.sdp.contextrecommend

import android.util.Base64

/**
 * Encodes the fence data lines kept in the fence file, and decodes them when the file is read.
 * Each answers null when the text cannot be converted.
 */
class ContextHashFactory private constructor() {

    fun encode(data: String): String? {
        return try {
            Base64.encodeToString(data.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        } catch (t: Throwable) {
            null
        }
    }

    fun decode(data: String): String? {
        return try {
            String(Base64.decode(data, Base64.NO_WRAP), Charsets.UTF_8)
        } catch (t: Throwable) {
            null
        }
    }

    companion object {
        private val shared: ContextHashFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ContextHashFactory() }

        @JvmStatic
        fun getInstance(): ContextHashFactory = shared
    }
}
