package com.heytap.nearx.tangramconfig.bean

import okio.ByteString

/**
 * Stand-in for the HeyTap cloud config SDK's UpdateConfigItem message (a config the server
 * offers): only the fields the callers read.
 */
class UpdateConfigItem {
    val config_code: String? = null
    val type: Int? = null
    val version: Int? = null
    val config_version: Int? = null
    val url: String? = null
    val content: ByteString? = null
}
