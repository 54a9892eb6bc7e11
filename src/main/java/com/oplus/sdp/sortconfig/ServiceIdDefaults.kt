package com.oplus.sdp.sortconfig

/**
 * The service ids the service id map is seeded with before any UMS query answers, by intent action
 * (keys[i] maps to ids[i]). No defaults are bundled with this app, so the map starts empty.
 */
object ServiceIdDefaults {
    @JvmField
    val keys: Array<String> = arrayOf()

    @JvmField
    val ids: Array<List<String>> = arrayOf()
}
