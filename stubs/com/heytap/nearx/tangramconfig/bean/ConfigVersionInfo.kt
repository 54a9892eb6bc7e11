package com.heytap.nearx.tangramconfig.bean

// Stand-in for the cloud config SDK's ConfigVersionInfo.

/**
 * The state of one config during an update: its code and type, the local and newest versions,
 * and the product version it belongs to.
 */
data class ConfigVersionInfo(
    private val configCode: String = "",
    private val configType: Int = 0,
    private val configVersion: Int = 0,
    private val configMaxVersion: Int = 0,
    private val productVersion: Any? = null
)
