/*
 * Consumes a downloaded config file: it optionally unzips it, reads it as text, and reports the
 * raw text and then a Gson-parsed list of clazz elements to the callback, with version info from
 * ctrl.dirConfig. Empty files and thrown errors go to onError with code -1. needDelete is a
 * reference shared with the caller that decides whether the processed file is removed.
 */
package com.heytap.nearx.tangramconfig

import com.google.gson.reflect.TypeToken
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.business.AbsJSonCallBack
import com.heytap.nearx.tangramconfig.util.UnzipUtils
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

/**
 * Reads the downloaded config file as a JSON list of [clazz] and hands it to [callback].
 */
internal class InnerDataListHandler(private val callback: AbsJSonCallBack?, private val isZip: Boolean, private val ctrl: TangramConfigCtrl, private val needDelete: Ref.BooleanRef, private val configCodes: String, private val clazz: Class<*>) : (File) -> Unit {
    
    override fun invoke(zipFile: File) {
        var file = zipFile
        
        // file removed when parsing fails; stays null until the size check has passed
        var unZipFile: File? = null
        
        try {
            // A zero-length file is reported as an error and left on disk, since unZipFile is
            // still null.
            if (file.length() == 0L) {
                callback?.onError(-1, null)
                return
            }
            unZipFile = file
            // 解压文件
            if (isZip) {
                unZipFile = UnzipUtils.unAFileZip(file)
                if (unZipFile != null && unZipFile.exists()) {
                    ctrl.logger.printLog("Create", "解压后的文件:$unZipFile")
                    file = unZipFile
                } else {
                    // When unzipping fails, reading continues on the original file, and clearing
                    // the shared flag stops both delete paths below from removing it.
                    needDelete.element = false
                }
            }
            
            val configVersionInfo = ConfigVersionInfo(configCode = configCodes, configType = 2, configVersion = ctrl.dirConfig.configVersion(configCodes), configMaxVersion = ctrl.dirConfig.configMaxVersion(configCodes), productVersion = ctrl.dirConfig.productVersion())
            BufferedReader(FileReader(file)).use { reader ->
                var line = ""
                var lien = ""
                // Lines are joined with no separator, so a line "a" followed by a line "b" yields
                // "ab".
                while (reader.readLine()?.also { lien = it } != null) {
                    line += lien
                }
                // return@use only leaves this block, so the delete step after it still runs for an
                // empty file.
                if (line.isEmpty()) {
                    ctrl.logger.log("CloudConfig", "getJSonConfig方法中未获取有效数据，请检查设置...", null)
                    callback?.onOriginData(line, configVersionInfo)
                    return@use
                }
                callback?.onOriginData(line, configVersionInfo)
                // Builds the runtime type List<clazz> so that Gson creates clazz instances instead
                // of generic maps.
                val type = TypeToken.getParameterized(MutableList::class.java, clazz).type
                ctrl.logger.log("CloudConfig", "getJSonConfig E : $type", null)
                val configData = Gson().fromJson<MutableList<Any>>(line, type)
                callback?.onConfigDataList(configData, configVersionInfo)
            }
            if (file.exists() && needDelete.element) file.delete()
        } catch (throwable: Throwable) {
            try {
                ctrl.logger.printLog("CloudConfig", "CloudConfig 解析数据 ${throwable.localizedMessage} ${throwable.message}${throwable.stackTrace}")
                callback?.onError(-1, throwable)
            } finally {
                if (unZipFile != null && unZipFile.exists() && needDelete.element) unZipFile.delete()
            }
        }
    }
}
