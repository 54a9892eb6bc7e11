package com.heytap.nearx.tangramconfig.api

/**
 * Stand-in for the HeyTap cloud config SDK's AreaCode: the server regions. No server host is
 * known here, so each host is empty.
 */
enum class AreaCode {
    CN, SEA, EU, SA;

    fun host(): String = ""
}
