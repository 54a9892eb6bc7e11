package com.heytap.nearx.tangramconfig.datasource

import com.heytap.nearx.tangramconfig.api.IFilePath
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the HeyTap cloud config SDK's DirConfig: the folder configs are stored in, the
 * file name of each config version, and the versions held locally (none until one is recorded).
 */
class DirConfig(private val dir: File, private val productVersion: Int = 0) : IFilePath {
    private val versions = ConcurrentHashMap<String, Int>()

    override fun filePath(configId: String, configVersion: Int, configType: Int, tempFileName: String): String {
        val name = if (tempFileName.isEmpty()) "${configId}_${configVersion}_$configType" else "${configId}_${configVersion}_$tempFileName"
        return File(dir, name).absolutePath
    }

    fun filePath(configCode: String, configVersion: Int, suffix: String): String =
        File(dir, "${configCode}_${configVersion}_$suffix").absolutePath

    fun configVersion(configCode: String): Int = versions[configCode] ?: -1

    fun configMaxVersion(configCode: String): Int = versions[configCode] ?: -1

    fun productVersion(): Int = productVersion

    fun recordVersion(configCode: String, version: Int) {
        versions[configCode] = version
    }
}
