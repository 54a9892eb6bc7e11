package com.heytap.nearx.tangramconfig.stat

/**
 * Stand-in for the HeyTap cloud config SDK's constants: the pattern a config host URL matches.
 */
object Const {
    @JvmField
    val URL_REGEX = Regex("^https?://[^\\s/]+.*$")
}
