package com.oplus.sdp.diagnostics

import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.Base64
import java.util.zip.GZIPInputStream

/**
 * Unpacks compressed text: the Base64 text of GZIP data, given as its bytes. Input that is not
 * such data gives "".
 */
object CompressionUtils {
    @JvmStatic
    fun decompress(compressed: ByteArray?): String {
        if (compressed == null || compressed.isEmpty()) {
            return ""
        }
        return try {
            val gzipped = Base64.getMimeDecoder().decode(compressed)
            GZIPInputStream(ByteArrayInputStream(gzipped)).use {
                String(it.readBytes(), Charsets.UTF_8)
            }
        } catch (e: IllegalArgumentException) {
            ""
        } catch (e: IOException) {
            ""
        }
    }
}
