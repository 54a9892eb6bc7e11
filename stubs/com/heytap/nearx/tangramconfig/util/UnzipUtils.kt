package com.heytap.nearx.tangramconfig.util

import java.io.File
import java.util.zip.ZipInputStream

/**
 * Stand-in for the HeyTap cloud config SDK's UnzipUtils: unpacks the first entry of a zip next to
 * it; null when the archive holds none.
 */
object UnzipUtils {
    @JvmStatic
    fun unAFileZip(zip: File): File? {
        ZipInputStream(zip.inputStream()).use { input ->
            val entry = input.nextEntry ?: return null
            val out = File(zip.parentFile, File(entry.name).name)
            out.outputStream().use { input.copyTo(it) }
            return out
        }
    }
}
