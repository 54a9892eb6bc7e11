package com.heytap.nearx.tangramconfig.bean

/**
 * Stand-in for the HeyTap cloud config SDK's ConfigData: one downloaded config (id, type,
 * versions) and its inline content, if the server sent it inline.
 */
data class ConfigData(
    val configId: String,
    val configType: Int,
    private val dataType: Int,
    val configVersion: Int,
    private val data: String = ""
) {
    /** The inline content; empty when the config came as a file. */
    val content: String?
        get() = data
}
