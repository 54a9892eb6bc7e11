package com.oplus.sdp.util

/**
 * Argument checks that fail fast with the caller's message.
 */
object Preconditions {
    @JvmStatic
    fun <T> checkNotNull(reference: T?, message: Any?): T {
        return reference ?: throw NullPointerException(message.toString())
    }
}
