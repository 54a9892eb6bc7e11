package com.heytap.nearx.tangramconfig.util

import java.io.File
import java.io.FileOutputStream
import java.util.zip.GZIPOutputStream

/**
 * Stand-in for the HeyTap cloud config SDK's ZipUtility: compresses a file into the target path.
 */
object ZipUtility {
    @JvmStatic
    fun zipFile(source: File, target: String) {
        GZIPOutputStream(FileOutputStream(target)).use { out -> source.inputStream().use { it.copyTo(out) } }
    }
}
