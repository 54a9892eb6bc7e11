package com.heytap.nearx.tangramconfig.datasource

import com.heytap.nearx.tangramconfig.api.IFilePath
import java.io.File

/**
 * Stand-in for the HeyTap cloud config SDK's DirConfig: the folder configs are stored in, the
 * file name of each config version, and the versions held locally: those of the config files
 * stored in the folder (named "<configId>_<version>_<type>"), -1 when there is none.
 */
class DirConfig(private val dir: File, private val productVersion: Int = 0) : IFilePath {

    override fun filePath(configId: String, configVersion: Int, configType: Int, tempFileName: String): String {
        val name = if (tempFileName.isEmpty()) "${configId}_${configVersion}_$configType" else "${configId}_${configVersion}_$tempFileName"
        return File(dir, name).absolutePath
    }

    fun filePath(configCode: String, configVersion: Int, suffix: String): String =
        File(dir, "${configCode}_${configVersion}_$suffix").absolutePath

    /** The highest version of the config stored in the folder; temporary files do not count. */
    fun configVersion(configCode: String): Int {
        val stored = Regex(Regex.escape(configCode) + "_(\\d+)_\\d+")
        return dir.list()?.mapNotNull { stored.matchEntire(it)?.groupValues?.get(1)?.toIntOrNull() }?.maxOrNull() ?: -1
    }

    fun configMaxVersion(configCode: String): Int = configVersion(configCode)

    fun productVersion(): Int = productVersion
}
