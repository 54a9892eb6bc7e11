package com.heytap.nearx.tangramconfig.api

/**
 * Stand-in for the HeyTap cloud config SDK's hardcoded config source: the bytes of a config
 * shipped with the app.
 */
interface IHardcodeSources {
    fun sourceBytes(): ByteArray
}
