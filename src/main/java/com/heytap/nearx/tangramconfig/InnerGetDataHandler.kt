/*
 * Processes a downloaded config file into a single object of clsName: optional unzip, raw text to
 * onOriginData, then the parsed object to onConfigData, with version info from ctrl.dirConfig.
 * Failures become onError with code -1.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.business.AbsJSonCallBack
import com.heytap.nearx.tangramconfig.util.UnzipUtils
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

/**
 * Reads the downloaded config file as a JSON object of [clsName] and hands it to [callback].
 */
internal class InnerGetDataHandler(private val callback: AbsJSonCallBack?, private val isZip: Boolean, private val ctrl: TangramConfigCtrl, private val needDelete: Ref.BooleanRef, private val configCodes: String, private val clsName: Class<*>) : (File) -> Unit {
    
    override fun invoke(zipFile: File) {
        var file = zipFile
        
        // file removed when parsing fails; stays null until the size check has passed
        var unZipFile: File? = null
        
        try {
            // Empty downloads skip parsing and deletion and are reported with a null throwable.
            if (file.length() == 0L) {
                callback?.onError(-1, null)
                return
            }
            unZipFile = file
            // 解压文件
            if (isZip) {
                unZipFile = UnzipUtils.unAFileZip(file)
                
                if (unZipFile != null && unZipFile.exists()) {
                    ctrl.logger.log("Create", "解压后的文件:$unZipFile", null)
                    file = unZipFile
                } else {
                    // Logs what unzipping returned, which may be null; clearing needDelete keeps
                    // the original file from being deleted.
                    ctrl.logger.log("Create", "文件名:${unZipFile?.name} 文件大小:${unZipFile?.length()}", null)
                    needDelete.element = false
                }
            }
            // configType is fixed at 2; the versions are read from dirConfig for configCodes at
            // this moment.
            val configVersionInfo = ConfigVersionInfo(configCode = configCodes, configType = 2, configVersion = ctrl.dirConfig.configVersion(configCodes), configMaxVersion = ctrl.dirConfig.configMaxVersion(configCodes), productVersion = ctrl.dirConfig.productVersion())
            val bufferedReader = BufferedReader(FileReader(file))
            bufferedReader.use { reader ->
                var line = ""
                var lien = ""
                while (reader.readLine()?.also { lien = it } != null) {
                    line += lien
                }
                // Empty text is still passed to onOriginData, but onConfigData is not called.
                if (line.isEmpty()) {
                    ctrl.logger.printLog("Create", "getJSonConfig方法中未获取有效数据，请检查设置...")
                    callback?.onOriginData(line, configVersionInfo)
                    return@use
                }
                callback?.onOriginData(line, configVersionInfo)
                // Gson maps the whole concatenated text to one clsName instance; malformed JSON
                // throws and reaches the catch block.
                val configData = Gson().fromJson(line, clsName)
                callback?.onConfigData(configData, configVersionInfo)
            }
            // Successful or empty reads delete the processed file (the extracted one when
            // unzipped), but only if needDelete still holds.
            if (file.exists() && needDelete.element) file.delete()
        } catch (throwable: Throwable) {
            try {
                ctrl.logger.printLog("CloudConfig", "CloudConfig 解析数据 ${throwable.localizedMessage} ${throwable.message}${throwable.stackTrace}")
                
                callback?.onError(-1, throwable)
            } finally {
                // On failure, the extracted or original file is removed under the same needDelete
                // condition, after onError has run.
                if (unZipFile != null && unZipFile.exists() && needDelete.element) unZipFile.delete()
            }
        }
    }
}
