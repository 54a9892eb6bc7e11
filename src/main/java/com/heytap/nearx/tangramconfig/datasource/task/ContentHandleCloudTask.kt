/*
 * Handles a downloaded config item: it writes the item's bytes to a temp file, parses a binary
 * header, checks an ECDSA signature over the payload, and writes the payload to a config file.
 * process drives this by calling writeByteStringToFile and then checkAndCopyFile. It wraps that
 * pair, plus a ConfigData built from the item's fields, into a SourceDownRet. execute runs the
 * task through a RealExecutor that is created lazily around this instance. writeToFile is a
 * separate path: it writes content to one file and zips it into another.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import android.util.Log
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.nearx.tangramconfig.util.ZipUtility
import com.oplus.sdp.codec.KeyCodec
import okio.ByteString
import java.io.File
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

class ContentHandleCloudTask(
    private val dirConfig: DirConfig,
    private val stat: TaskStat? = null,
    private val configItem: UpdateConfigItem,
    private val publicKey: String = ""
) : ICloudStepTask<UpdateConfigItem, SourceDownRet> {
    /**
     * Built on first use by execute and holds this task as its step, so process runs inside
     * RealExecutor.
     */
    private val logic by lazy {
        object : RealExecutor<UpdateConfigItem, SourceDownRet>(this) {}
    }

    override fun process(): SourceDownRet {
        val content = configItem.content

        // config_code, version and content must be non-null here, or the !! operators throw
        // NullPointerException before any file is written.
        val tempFile = dirConfig.filePath(configCode = configItem.config_code!!, configVersion = configItem.version!!, suffix = "temp_file")
        writeByteStringToFile(content!!, tempFile)
        // first is true only when the signature verifies; second is the written config path, or
        // null on any failure.
        val pair = checkAndCopyFile(tempFile)
        val isDataValid = pair.first
        val tempConfigFile = pair.second

        val updateConfig = ConfigData(
            configItem.config_code!!,
            configItem.type!!,
            configItem.version!!,
            configItem.config_version!!,
            configItem.content?.toString() ?: ""
        )

        // Returned even when verification fails; callers must check isDataValid before using the
        // null path.
        return SourceDownRet(isDataValid, tempConfigFile, updateConfig)
    }

    override fun configId(): String {
        // A null config_code yields the string "null", which then becomes part of the output path
        // in checkAndCopyFile.
        return configItem.config_code.toString()
    }

    fun execute(): SourceDownRet {
        return logic.execute()
    }

    /**
     * use closes the sink even if the write throws.
     */
    fun writeByteStringToFile(byteString: ByteString, filePath: String) {
        val file = File(filePath)
        val sink = file.toSink().toBuffer()

        sink.use {
            it.write(byteString)
        }
    }

    /**
     * 第一步：校验完整性
     */
    private fun checkAndCopyFile(filePath: String?): Pair<Boolean, String?> {
        // A null path skips every step and falls through to (false, null).
        if (filePath != null) {
            try {
                Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 1")
                stat?.setStep(1)
                // Layout read in order: header length (short), protocol version (short), length
                // (int), filter length (short), filter bytes, attachment length (int), tag (byte),
                // signature, then payload. The signature length is length minus the fields after
                // it. For example, length 100 and filter 10 give 100-2-10-4-1 = 83 signature
                // bytes.
                val source = File(filePath).toSource().toBuffer()
                Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 000")
                // 文件头长度
                val fileHeaderLength = source.readShort()

                // 协议版本号
                val protocolVersion = source.readShort()

                // 压缩后文件长度
                val zipFileLength = source.readInt()

                // 逻辑特征长度
                val filterLength = source.readShort()

                // 逻辑特征
                source.readByteArray(filterLength.toLong())

                // 附加长度
                val attachmentLength = source.readInt()

                // 附加位
                val attachmentTag = source.readByte()

                // 数据签名
                val sign =
                    source.readByteArray((zipFileLength - 2 - filterLength - 4 - 1).toLong())

                // zip内容
                val content = source.readByteArray()
                // The payload is everything after the signature, so it is only as long as the file
                // leaves.
                source.close()
                Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 111")
                // ECDSA 签名校验
                val isVerify = try {
                    val spec = X509EncodedKeySpec(KeyCodec.decode(publicKey))
                    val key: PublicKey = KeyFactory.getInstance("EC").generatePublic(spec)
                    val signature = Signature.getInstance("SHA1withECDSA")
                    signature.initVerify(key)
                    signature.update(content)
                    signature.verify(sign)
                } catch (e: Exception) {
                    // Key decoding or verifier setup errors are rethrown, but the outer catch
                    // turns them into (false, null) and reports them through stat.
                    throw RuntimeException("verify sign with ecdsa error", e)
                }
                if (!isVerify) {
                    // Step -101 marks a signature mismatch, which is distinct from the exceptions
                    // reported below.
                    stat?.setStep(-101)
                    stat?.onException(IllegalArgumentException("配置项文件头部签名校验失败....请检查下载配置项文件是否正常"))
                    return Pair(false, null)   //签名验证失败返回，结束
                }

                Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 222")
                // The output path uses the header's attachment length as its version value, not
                // configItem.version.
                val configFileName = dirConfig.filePath(
                    configId = configId(),
                    configVersion = attachmentLength,
                    tempFileName = "temp_config"
                )

                Log.e("CloudConfig", "checkAndCopyFile configFileName : $configFileName")
                val sink = File(configFileName).toSink().toBuffer()
                sink.write(content)
                sink.flush()
                sink.close()
                // The temp file is deleted only on success, so a failed check leaves it on disk.
                File(filePath).delete()
                Log.e("CloudConfig", "checkAndCopyFile 111 configFileName : $configFileName")
                return Pair(true, configFileName)
            } catch (e: Exception) {
                // A truncated file also lands here, because okio throws EOFException when a read
                // runs past the end.
                Log.e("CloudConfig", "checkAndCopyFile Exception : ${e.message}")
                stat?.onException(e)
            }
        }
        return Pair(false, null)
    }

    /**
     * 写入内容
     */
    internal fun writeToFile(content: ByteString): Pair<Boolean, String?> {
        // The raw bytes go to temp_un_file and are then zipped into the temp_file path, after
        // which the unzipped copy is removed.
        val tempFileName = dirConfig.filePath(
            configId = configItem.config_code!!,
            configVersion = configItem.version!!,
            tempFileName = "temp_un_file"
        )

        val configFileName = dirConfig.filePath(
            configId = configItem.config_code!!,
            configVersion = configItem.version!!,
            tempFileName = "temp_file"
        )
        Log.e("CloudConfig", "writeToFile configFileName : $configFileName")
        Log.e("CloudConfig", "writeToFile content : $content")
        Log.e("CloudConfig", "writeToFile content.toByteArray() : ${content.toByteArray()}")
        File(tempFileName).toSink().toBuffer().use { sink -> sink.write(content) }

        ZipUtility.zipFile(File(tempFileName), configFileName)
        if (File(tempFileName).exists()) {
            File(tempFileName).delete()
        }

        if (File(configFileName).exists()) {
            Log.e("CloudConfig", "checkAndCopyFile ${File(configFileName).exists()}")
        }

        // Reports true whether or not the zip file exists afterwards.
        return Pair(true, configFileName)
    }
}
