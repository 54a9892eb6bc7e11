/*
 * Turns a verified, downloaded payload into an extracted plugin directory and checks that
 * directory against its manifest. process gunzips the temporary file named in SourceDownRet into
 * one path and unzips that into a directory. It then reads the TapManifest entry there and
 * compares every other file's MD5 against it, and marks the directory writable only when the
 * manifest lists plugins. The isInitializing flag is set by the first decompress call and cleared
 * only in onConfigure. While it stays set, a later call on the same instance reuses the existing
 * gunzipped file instead of extracting again. enqueue and execute delegate to the
 * PluginFileHandlerLogic built over this task.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.api.IFilePath
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.TapManifest
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toGzip
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.nearx.tangramconfig.util.md5
import com.heytap.nearx.tangramconfig.util.unzip
import java.io.File
import java.io.IOException
import java.sql.SQLException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class PluginFileHandlerCloudTask(
    private val dirConfig: IFilePath,
    private val data: SourceDownRet,
    private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, TapManifest> {

    /**
     * Set atomically by decompress and cleared only by onConfigure.
     */
    private var isInitializing = AtomicBoolean(false)

    /**
     * Throws on first use if the SourceDownRet carries no updateConfig.
     */
    private val configItem: ConfigData by lazy {
        data.updateConfig!!
    }

    private val logic by lazy {
        PluginFileHandlerLogic(this)
    }

    override fun process(): TapManifest {
        val config: File = decompress(data)
        val tapManifest = convertTapManifest(config)
        // When the plugin list is empty, onConfigure is skipped, so isInitializing stays set.
        if (tapManifest.pluginList.isNotEmpty()) {
            onConfigure(config)
        }
        return tapManifest

    }

    /**
     * The gunzipped file and the extraction directory both derive from the same config id and
     * version; the gunzipped file adds a "_plugin_temp" suffix to the id.
     */
    private fun configName(): String {
        return dirConfig.filePath(
            "${configItem.configId}_plugin_temp",
            configItem.configVersion,
            2
        )
    }

    private fun zipFileName(): String {
        return dirConfig.filePath(
            configItem.configId,
            configItem.configVersion,
            3
        )
    }

    override fun configId(): String {
        return configItem.configId
    }

    fun enqueue(callback: Callback<TapManifest>) {
        logic.enqueue(callback)
    }

    @Throws(IOException::class)
    fun execute(): TapManifest {
        return logic.execute()

    }


    /**
     * Returns an empty TapManifest when the directory is missing, the manifest is absent, empty or
     * unreadable, no plugins are listed, or any check fails. The returns inside forEach leave this
     * whole method.
     */
    private fun convertTapManifest(configDir: File): TapManifest {
        // 判断插件配置文件是否存在 TapManifest
        val md5List = CopyOnWriteArrayList<String>()
        if (configDir.exists() && configDir.isDirectory) {
            val tapManifestFile: File? = configDir.listFiles { pathname ->
                pathname.name == "TapManifest"
            }?.firstOrNull()
            val manifest: TapManifest? = if (tapManifestFile != null && tapManifestFile.canRead()) {
                val data = tapManifestFile.readBytes()
                if (data.isNotEmpty()) {
                    TapManifest.ADAPTER.decode(data)
                } else null
            } else null
            val tapManifest = manifest ?: TapManifest()
            // MD5检验
            val pluginList = tapManifest.pluginList
            if (pluginList == null || pluginList.isEmpty()) {
                return TapManifest()
            }
            // Every listed plugin must carry an MD5, and a single missing value rejects the whole
            // manifest.
            tapManifest.pluginList.forEach { pluginInfo ->
                if (pluginInfo.md5.isNullOrEmpty()) {
                    stat?.onException(
                        RuntimeException(
                            "TapManifest中${pluginInfo.pluginName}插件文件MD5值为空...请检查TapManifest文件!"
                        )
                    )
                    return TapManifest()
                }
                md5List.add(pluginInfo.md5!!)
            }
            // Each extracted file's hash only has to appear somewhere in the list. With plugins
            // hashed a and b, files hashing to b and a pass, but a file hashing to c fails with
            // step -6; a listed plugin with no matching file causes no failure.
            configDir.listFiles()?.filter {
                // 过滤掉TapManifest，只校验插件文件
                it.name != "TapManifest"
            }?.forEach { file ->
                val md5 = file.md5()
                if (!md5List.contains(md5)) {
                    stat?.setStep(-6)
                    stat?.onException(
                        RuntimeException(
                            "${file.name}文件MD5值校验失败，${file.name} MD5：$md5 PluginInfo MD5：$md5List ...请检查插件文件！"
                        )
                    )
                    return TapManifest()
                }
            }

            return tapManifest
        }
        return TapManifest()
    }


    /**
     * Returns the extraction directory in every case except the reuse branch, which returns the
     * gunzipped file itself.
     */
    private fun decompress(ret: SourceDownRet): File {
        val configFile = File(configName())
        // 创建解压目录
        val zipFile = File(zipFileName())
        // The directory is created even when the data is invalid, so an empty directory is
        // returned in that case.
        if (!zipFile.exists()) {
            zipFile.mkdirs()
        }
        if (ret.isDataValid) {
            stat?.setStep(2)
            // 判断是否正在初始化或者已初始化成功.
            if (!isInitializing.compareAndSet(false, true) && configFile.exists()) {
                File(ret.tempConfigFile!!).let {
                    if (it.exists()) {
                        it.delete() // 删除
                    }
                }
                return configFile

            } else {
                try {
                    // 解压
                    val sink = File(configName()).toSink().toBuffer()
                    val source = File(ret.tempConfigFile!!).toSource().toGzip()

                    // After gunzipping, the temp file is deleted and the result is unzipped. The
                    // gunzipped file is removed only when unzip reports success, and on any
                    // exception the error is reported and the directory is still returned.
                    sink.writeAll(source!!)
                    sink.flush()
                    sink.close()
                    source.close()

                    File(ret.tempConfigFile!!).delete()
                    if (unzip(configFile, zipFile, stat)) {
                        // 删除原始文件
                        configFile.delete()
                    }

                } catch (e: Exception) {
                    stat?.onException(e)
                }
            }
        }
        return zipFile
    }


    /**
     * 设置文件基础配置项......
     * @param configFile 解压过后的插件配置项目录对象
     */
    private fun onConfigure(configFile: File) {
        // Only SQLException is caught here; any other exception leaves the method.
        if (configFile.exists()) {
            stat?.setStep(3)
            try {
                // 设置插件包可写.....
                configFile.setWritable(true)
                isInitializing.set(false)
                // Step 4 carries the directory's absolute path, and is reported only when the
                // directory is readable.
                if (configFile.canRead()) {
                    stat?.setStep(4, configFile.absolutePath)
                }
            } catch (e: SQLException) {
                stat?.onException(e)
            }
        }
    }
}
