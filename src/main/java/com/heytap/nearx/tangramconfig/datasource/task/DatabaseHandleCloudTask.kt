/*
 * Builds the offline SQLite database for a config from the previous step's compressed file and
 * checks that it opens. process() first runs decompress(), which gunzips tempConfigFile into the
 * DirConfig path for this config's id, version and type. It then runs onConfigure(), which opens
 * the result read-only, and returns whether that worked together with the database path.
 * isInitializing links the two steps: decompress() sets it, onConfigure() clears it, and while it
 * stays set an existing database is reused rather than rewritten. stat receives steps 2 to 4 or
 * the exception.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import android.database.sqlite.SQLiteDatabase
import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toGzip
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat
import java.io.File
import android.database.SQLException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 对配置项进行处理：
 * 制作配置项数据库逻辑
 */
class DatabaseHandleCloudTask(
    private val dirConfig: DirConfig,
    private val data: SourceDownRet,
    private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, Pair<Boolean, String>> {
    private val isInitializing = AtomicBoolean(false)
    /**
     * Resolved on first use; a SourceDownRet without updateConfig throws here, at configId() or at
     * the path lookup.
     */
    private val configItem: ConfigData by lazy { data.updateConfig!! }
    private val logic by lazy {
        DatabaseHandleCloudTaskExecutor(this)
    }

    override fun process(): Pair<Boolean, String> {
        // A null file (invalid data or a failed copy) short-circuits to false, but the path is
        // still returned.
        val isConfigure = decompress(data)?.let { onConfigure(it) } ?: false
        val dbConfig = databasePath()
        return Pair(isConfigure, dbConfig)
    }

    override fun configId(): String {
        return configItem.configId
    }

    fun enqueue(callback: Callback<Pair<Boolean, String>>) {
        logic.enqueue(callback)
    }

    fun execute(): Pair<Boolean, String> {
        return logic.execute()
    }


    /**
     * 数据存储路径
     */
    private fun databasePath(): String {
        return dirConfig.filePath(configItem.configId, configItem.configVersion, configItem.configType)
    }

    /**
     * 解压缩
     */
    private fun decompress(ret: SourceDownRet): File? {
        if (ret.isDataValid) {
            stat?.setStep(2)
            // True only for the first caller since the flag was last cleared in onConfigure().
            val isFirst = isInitializing.compareAndSet(false, true)
            val databasePath = databasePath()
            val databaseFile = File(databasePath)
            // Reuse case: the database already exists and an earlier run still holds the flag, so
            // only the redundant compressed file is removed.
            if (!isFirst && databaseFile.exists()) {
                //非首次 直接返回
                val tempFile = File(ret.tempConfigFile)
                if (tempFile.exists()) {   //删除压缩包
                    tempFile.delete()
                }
                return databaseFile
            }

            // create db file
            val parentFile = databaseFile.parentFile
            if (parentFile != null && (!parentFile.exists())) {
                parentFile.mkdirs()
            }

            try {
                val sink = databaseFile.toSink().toBuffer()
                // Any exception here is reported and yields null; the temp file is then kept,
                // since its deletion is never reached.
                val source = File(ret.tempConfigFile!!).toSource().toGzip()
                sink.writeAll(source)
                sink.flush()
                sink.close()
                source.close()
                // delete temp config file
                File(ret.tempConfigFile).delete()

                return databaseFile
            } catch (e: Exception) {
                stat?.onException(e)
            }

        }

        return null
    }

    /**
     * 离线数据库 配置与验证
     */
    private fun onConfigure(databaseFile: File): Boolean {
        if (databaseFile.exists()) {
            //配置与验证
            stat?.setStep(3)
            try {
                databaseFile.setWritable(true)
                val db = SQLiteDatabase.openDatabase(
                    databaseFile.absolutePath,
                    null, SQLiteDatabase.OPEN_READONLY
                )
                // Cleared before the isOpen check, so the next run decompresses afresh whether or
                // not opening succeeded.
                isInitializing.set(false)
                if (db.isOpen) {
                    db.close()
                    // Step 4 carries the database path as the success marker; the handle is closed
                    // because opening served only as a validity test.
                    stat?.setStep(4, databasePath())
                    return true
                }
            } catch (e: SQLException) {
                isInitializing.set(false)
                stat?.onException(e)
            }
        }
        return false

    }

}
