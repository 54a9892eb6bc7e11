package com.heytap.nearx.tangramconfig.util

import com.heytap.nearx.tangramconfig.stat.TaskStat
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipInputStream

/*
 * Stand-in for the HeyTap cloud config SDK's file helpers: a file's MD5 (lower-case hex) and
 * unpacking a zip into a folder.
 */
fun File.md5(): String {
    val digest = MessageDigest.getInstance("MD5")
    inputStream().use { input ->
        val buffer = ByteArray(8192)
        while (true) {
            val read = input.read(buffer)
            if (read < 0) break
            digest.update(buffer, 0, read)
        }
    }
    return digest.digest().joinToString("") { "%02x".format(it) }
}

/** Unpacks [zip] into [destDir]; false (with the error given to [stat]) when that fails. */
fun unzip(zip: File, destDir: File, stat: TaskStat?): Boolean {
    return try {
        ZipInputStream(zip.inputStream()).use { input ->
            while (true) {
                val entry = input.nextEntry ?: break
                val out = File(destDir, entry.name)
                if (!out.canonicalPath.startsWith(destDir.canonicalPath)) continue
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { input.copyTo(it) }
                }
            }
        }
        true
    } catch (e: Exception) {
        stat?.onException(e)
        false
    }
}
