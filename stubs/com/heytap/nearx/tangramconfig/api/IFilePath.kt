package com.heytap.nearx.tangramconfig.api

/**
 * Stand-in for the HeyTap cloud config SDK's IFilePath: where a config version is stored.
 */
interface IFilePath {
    fun filePath(configId: String, configVersion: Int, configType: Int = 0, tempFileName: String = ""): String
}
