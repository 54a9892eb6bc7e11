package com.oplus.sdp.intent5

/**
 * Who made an intent subscription. ANDROID_APP is an app on the device, named by its package.
 */
enum class EventSource {
    ANDROID_APP;

    companion object
}
