package com.heytap.nearx.tangramconfig.bean

/**
 * Stand-in for the HeyTap cloud config SDK's ConfigTrace: the state of one config
 * (id, version, local path) and the state checks on it.
 */
class ConfigTrace {
    val configId: String = ""
    val configVersion: Int = 0
    val configPath: String = ""
    val state: Int = 0
}

/** States at or above 101 are configs present locally. */
fun Int.isExist(): Boolean = this >= 101

/** 200 is a config loaded successfully. */
fun Int.isSuccess(): Boolean = this == 200
