/*
 * Expands the previous step's downloaded file into the plain config file for a config, at the
 * DirConfig path built with type 2, and returns that file's absolute path. decompress() writes the
 * output, gunzipping the source when the metadata has no inline content and copying it unchanged
 * otherwise. onConfigure() then checks only readability and reports step 4. The isInitializing
 * flag works as in the database variant, so a repeat run can reuse an existing file. Unlike that
 * variant, a write failure deletes the partial file and rethrows.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toGzip
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat
import okio.Source
import java.io.File
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 对配置项进行处理：
 * 制作配置项文件逻辑
 */
class FileHandleCloudTask(
    private val dirConfig: DirConfig,
    private val data: SourceDownRet,
    private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, String> {
    private val isInitializing = AtomicBoolean(false)
    private val configItem: ConfigData by lazy { data.updateConfig!! }
    private val logic by lazy {
        object : RealExecutor<SourceDownRet, String>(this) {}
    }

    override fun process(): String {
        // When isDataValid is false nothing is written, yet the path is still returned;
        // onConfigure() does nothing if no file exists there.
        val configFile = decompress(data)
        onConfigure(configFile)
        return configFile.absolutePath
    }

    override fun configId(): String {
        return configItem.configId
    }

    fun enqueue(callback: Callback<String>) {
        logic.enqueue(callback)
    }

    fun execute(): String {
        return logic.execute()
    }

    /**
     * 配置文件存储路径
     */
    private fun configName(): String {
        return dirConfig.filePath(configItem.configId, configItem.configVersion, 2)
    }

    /**
     * 解压缩
     */
    private fun decompress(ret: SourceDownRet): File {

        val filePath = configName()
        val configFile = File(filePath)
        if (ret.isDataValid) {
            stat?.setStep(2)
            val isFirst = isInitializing.compareAndSet(false, true)
            if (!isFirst && configFile.exists()) {
                //非首次 直接返回
                val tempFile = File(ret.tempConfigFile)
                if (tempFile.exists()) {   //删除压缩包
                    tempFile.delete()
                }
                return configFile
            }
            try {
                val sink = configFile.toSink().toBuffer()
                val source: Source
                // Empty or missing content selects gzip decoding; with inline content the temp
                // file is copied byte for byte.
                if (configItem.content == null || configItem.content!!.isEmpty()) {
                    source = File(ret.tempConfigFile!!).toSource().toGzip()
                    sink.writeAll(source)
                } else {
                    source = File(ret.tempConfigFile!!).toSource()
                    sink.writeAll(source)
                }

                sink.flush()
                sink.close()
                source.close()
                // delete temp config file
                File(ret.tempConfigFile).delete()
            } catch (e: Exception) {
                stat?.onException(e)
                // The partial file is removed before rethrowing so the reuse check, which only
                // tests existence, cannot accept it later; the temp file is kept.
                configFile.delete()
                throw e
            }
        }

        return configFile
    }

    /**
     * 配置文件 配置与验证
     */
    private fun onConfigure(execFile: File) {
        if (execFile.exists()) {
            //配置与验证
            stat?.setStep(3)
            try {
                execFile.setWritable(true)
                // Cleared here so the next run writes the file again instead of reusing it.
                isInitializing.set(false)
                if (execFile.canRead()) {
                    stat?.setStep(4, configName())
                }
            } catch (e: SQLException) {
                stat?.onException(e)
            }

        }
    }

}
