package com.oplus.sdp.activation

/**
 * The device's activation (registration) time in ms as loaded from preferences.
 */
class ActivationValue(@Volatile var regTime: Long)
