/*
 * Downloads a config file from the item's URL to a temporary path, checks the ECDSA signature in
 * its binary header, and writes the signed payload to a second temporary file. process always runs
 * the download first and then checkAndCopyFile. It wraps the outcome, together with the item's own
 * fields, in a SourceDownRet. A null path from the download makes the check return failure without
 * reading anything. Steps 0 and 1 are reported to stat as each stage starts, and enqueue and
 * execute hand the work to the NetSourceDownLogic built over this task.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.oplus.sdp.cardcache.CommonUtils
import java.io.File
import java.io.IOException
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

class NetSourceDownCloudTask(
    private val dirConfig: DirConfig,
    private val client: ICloudHttpClient,
    private val stat: TaskStat? = null,
    private val configItem: UpdateConfigItem,
    private val publicKey: String = "",
    private val retryTimeOut: Int = 30_000
) : ICloudStepTask<UpdateConfigItem, SourceDownRet> {

    /**
     * Byte widths that match the one-byte type, the two-byte short length fields and the four-byte
     * int version read from the file header.
     */
    companion object {
        const val CONFIG_TYPE_BYTES = 1
        const val CONFIG_CODE_LEN_BYTES = 2
        const val CONFIG_CODE_VERSION_BYTES = 4
    }

    private val logic by lazy {
        NetSourceDownLogic(this)
    }

    /**
     * Returns the temporary file path, or null when the URL is null, the response is unsuccessful
     * or any exception occurs; exceptions are reported to stat.
     */
    private fun downloadFile(): String? {
        val downLoadUp = 30_000
        try {
            return configItem.url?.let {
                stat?.setStep(0)
                val request = IRequest.Builder()
                    .url(it)
                    .setTimeOut(
                        connectTimeout = 10_000,
                        readTimeout = if (retryTimeOut <= downLoadUp) {
                            retryTimeOut
                        } else {
                            downLoadUp
                        },
                        callTimeout = -1
                    ).build()
                val response = client.sendRequest(request)
                if (response.isSuccess) {
                    // config_code and version are force-unwrapped here, so a null value throws and
                    // ends in the catch below.
                    val filepath = dirConfig.filePath(
                        configCode = configItem.config_code!!,
                        configVersion = configItem.version!!,
                        suffix = "temp_file"
                    )
                    // The file is created and closed even when the body is null, so in that case
                    // the path of an empty file is returned.
                    File(filepath).toSink().toBuffer().apply {
                        response.body()?.let {
                            write(it)
                        }
                        flush()
                        close()
                    }
                    filepath
                } else null
            }
        } catch (e: Exception) {
            stat?.onException(e)
            return null
        }
    }

    /**
     * 验签+文件拷贝
     */
    private fun checkAndCopyFile(filePath: String?): Pair<Boolean, String?> {
        try {

            if (filePath == null) {
                return Pair(false, null)
            }
            stat?.setStep(1)
            val source = File(filePath).toSource().toBuffer()

            // The header is read in order as two shorts, an int length, a short key length and
            // that many key bytes, an int version, one type byte and then the signature; all
            // remaining bytes are the data.
            val headerSize = source.readShort()
            val headerSign = source.readShort()
            val length = source.readInt()
            val publicKeyLen = source.readShort()
            val publicKey = source.readByteArray(publicKeyLen.toLong())
            val version = source.readInt()
            val type = source.readByte()
            // The length field counts the bytes after it, so the signature size subtracts the
            // 2-byte key length, the key, the 4-byte version and the 1-byte type; a length of 200
            // with a 91-byte key leaves 102 signature bytes.
            val sign = source.readByteArray(length - 2 - publicKeyLen - 4 - 1L)
            val data = source.readByteArray()
            source.close()

            // 验签
            val isCheckSuccess = { publicKeyStr: String ->
                try {
                    // Verification uses the hex-encoded X.509 key given to the constructor, not
                    // the key bytes read from the header; any failure here becomes a
                    // RuntimeException, which the outer catch turns into a failed result.
                    val keyFactory = KeyFactory.getInstance("EC")
                    val x509EncodedKeySpec = X509EncodedKeySpec(CommonUtils.hexToBytes(publicKeyStr))
                    val publicKey = keyFactory.generatePublic(x509EncodedKeySpec)
                    val signature = Signature.getInstance("SHA1withECDSA")
                    signature.initVerify(publicKey)
                    signature.update(data)
                    signature.verify(sign)
                } catch (e: Exception) {
                    throw RuntimeException("verify sign with ecdsa error", e)
                }
            }(this.publicKey)
            if (!isCheckSuccess) {
                stat?.setStep(-101)
                stat?.onException(IllegalArgumentException("配置项文件头部签名校验失败....请检查下载配置项文件是否正常"))
                return Pair(false, null)
            }
            // 拷贝
            val tempFile = dirConfig.filePath(configId(), version, suffix = "temp_config")
            val targetSink = File(tempFile).toSink().toBuffer()
            targetSink.write(data)
            targetSink.flush()
            targetSink.close()
            File(filePath).delete()
            return Pair(true, tempFile)

        } catch (e: Exception) {
            stat?.onException(e)
        }
        return Pair(false, null)
    }


    override fun process(): SourceDownRet {
        // The non-null checks in ConfigData below sit outside any catch, so a missing field throws
        // from process even after a good download.
        val ret = checkAndCopyFile(downloadFile())
        // dataType receives the item's version, and the content falls back to an empty string.
        return SourceDownRet(
            isDataValid = ret.first,
            tempConfigFile = ret.second,
            updateConfig = ConfigData(
                configId = configItem.config_code!!,
                configType = configItem.type!!,
                dataType = configItem.version!!,
                configVersion = configItem.config_version!!,
                data = configItem.content?.toString() ?: ""
            )
        )
    }

    override fun configId(): String {
        // A null config_code becomes the text "null" here.
        return configItem.config_code.toString().toString()
    }

    fun enqueue(callback: Callback<SourceDownRet>) {
        logic.enqueue(callback)
    }

    @Throws(IOException::class)
    fun execute(): SourceDownRet {
        return logic.execute()
    }


}
