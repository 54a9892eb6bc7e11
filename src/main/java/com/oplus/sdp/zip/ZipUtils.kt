package com.oplus.sdp.zip

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Zip archive helpers.
 */
object ZipUtils {

    /**
     * Extracts every entry of the zip file into destDir and returns the paths of the extracted
     * files. An entry whose path would leave destDir is refused with an IOException.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun unZipFiles(zipPath: String, destDir: String): List<String> {
        val files = ArrayList<String>()
        val root = File(destDir).canonicalFile
        ZipInputStream(FileInputStream(zipPath)).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(root, entry.name).canonicalFile
                if (!target.path.startsWith(root.path + File.separator)) {
                    throw IOException("Zip entry outside target dir: " + entry.name)
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    FileOutputStream(target).use { out -> zip.copyTo(out) }
                    files.add(target.path)
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
        return files
    }
}
