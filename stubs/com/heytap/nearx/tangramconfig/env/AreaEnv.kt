package com.heytap.nearx.tangramconfig.env

/**
 * Stand-in for the HeyTap cloud config SDK's AreaEnv: the config server addresses. No server is
 * known here, so each is empty.
 */
object AreaEnv {
    @JvmStatic
    fun configUrl(area: String): String = ""

    @JvmStatic
    fun cnUrl(): String = ""
}
