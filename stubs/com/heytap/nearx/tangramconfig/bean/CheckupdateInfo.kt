package com.heytap.nearx.tangramconfig.bean

/**
 * Progress of a config update check: the config code and how far the update has come.
 */
data class CheckupdateInfo(
    val configCode: String = "",
    val progress: Int = 0
)
