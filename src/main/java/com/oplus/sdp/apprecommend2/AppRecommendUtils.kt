/*
 * Collects unrelated helpers: URI path normalization and reference resolution, JSON-LD list
 * checks, Gson conversion, identifier lookup, HTTP request building and response reading, Jena
 * transaction wrapping, a 16-byte MAC, and small formatting and argument checks. HTTP posts go
 * from postRequest to createConnection to readResponse, logging through logHttp and returning null
 * for most failures instead of throwing. Identifier lookup reads the shared mutable flags
 * useIdHelper, initialized and supported, so callers set them before getIdValue; otherwise the
 * helper route yields an empty string. An instance also acts as an OkHttp Dns, an Apache
 * connection reuse strategy, a Gson object constructor and a task failure listener.
 */
package com.oplus.sdp.apprecommend2

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.oplus.sdp.crypto.CostStatistics
import com.oplus.sdp.e50.IdTypes
import com.oplus.sdp.e50.TimeUtil
import com.oplus.sdp.logcache.LogFacade
import com.oplus.sdp.ha.AppLogger
import com.oplus.sdp.ouid.OuidState
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.crypto.Logger2 as AppLog
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.MalformedURLException
import java.net.URI
import java.net.URL
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.TimeoutException
import java.util.function.Function
import java.util.function.Supplier
import java.util.logging.Level
import java.util.logging.Logger
import java.util.zip.GZIPInputStream
import org.apache.http.ParseException
import org.apache.jena.sparql.JenaTransactionException

/**
 * The instance has no state of its own; each interface method works only from its arguments, and
 * all other helpers live in the companion.
 */
class AppRecommendUtils : com.oplus.sdp.task.OnFailureListener, org.apache.http.ConnectionReuseStrategy, okhttp3.Dns, com.google.gson.internal.ObjectConstructor<Any> {

    companion object {
        /**
         * Read by isIdReady; while false, the identifier-helper route in getIdValue returns an
         * empty string and logs code 1002.
         */
        @JvmField
        var supported: Boolean = false

        /**
         * Chooses the source in getIdValue: true goes through isIdReady and getIdMap, false goes
         * straight to AppLogger.getIds.
         */
        @JvmField
        var useIdHelper: Boolean = false

        @JvmField
        var mapper: Function<*, *>? = null

        /**
         * Checked first by isIdReady; while false, the helper route logs code 1001 and yields no
         * identifier.
         */
        @JvmField
        var initialized: Boolean = false


        /**
         * The six encodedPart arrays are passed to decodeInts by decodeName in this order; their
         * order and contents decide the resulting string.
         */
        @JvmField
        val encodedPart1 = intArrayOf(
            0x79, 0x65, 0x65, 0x61, 0x62, 0x2B, 0x3E, 0x3E)

        @JvmField
        val encodedPart2 = intArrayOf(
            0x7C, 0x75, 0x61)

        @JvmField
        val encodedPart3 = intArrayOf(
            0x3C, 0x64, 0x62, 0x74, 0x63, 0x65, 0x63, 0x70, 0x72, 0x74)

        @JvmField
        val encodedPart4 = intArrayOf(
            0x3C, 0x72, 0x7F)

        @JvmField
        val encodedPart5 = intArrayOf(
            0x3F, 0x79, 0x74, 0x68, 0x65, 0x70, 0x61, 0x75, 0x7E, 0x66, 0x7F, 0x7D, 0x7E, 0x70, 0x75)

        @JvmField
        val encodedPart6 = intArrayOf(
            0x3F, 0x72, 0x7E, 0x7C)


        /**
         * Both bounds are inclusive, so isInRange(5, 5, 5) is true; if min is greater than max the
         * result is always false.
         */
        @JvmStatic
        fun isInRange(value: Int, min: Int, max: Int): Boolean {
            return value >= min && value <= max
        }

        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        @JvmStatic
        fun unwrapResult(value: Any?): Any? {
            if (value is kotlinx.coroutines.CompletedExceptionally) return kotlin.createFailure(value.cause)
            return value
        }

        /**
         * Removes "." and ".." segments with a stack of "/segment" pieces. Tracing "/a/b/../c":
         * "/a" and "/b" are pushed, "/../c" pops "/b" and leaves "/c", which is pushed, giving
         * "/a/c". A leading "../" or "./" is dropped without popping, so "../x" gives "x". Null or
         * blank input returns an empty string.
         */
        @JvmStatic
        fun normalizePath(path: String?): String {
            if (path == null) {
                return ""
            } else if (com.apicatalog.jsonld.StringUtils.isBlank(path)) {
                return ""
            } else {
                var path2: String = path
                val stack = ArrayList<String>()
                while (com.apicatalog.jsonld.StringUtils.isNotBlank(path2)) {
                    path2 = when {
                        // Each branch consumes a prefix of path2 and returns the rest, so the loop
                        // ends once the remainder is blank.
                        path2.startsWith("../") -> {
                            path2.substring(3)
                        }
                        path2.startsWith("./") -> {
                            path2.substring(2)
                        }
                        path2.startsWith("/./") -> {
                            "/" + path2.substring(3)
                        }
                        "/." == path2 -> {
                            "/"
                        }
                        // The also block pops the last pushed segment after the remainder is
                        // computed; popping an empty stack is skipped, so extra ".." at the root
                        // are ignored.
                        path2.startsWith("/../") -> {
                            "/" + path2.substring(4).also {
                                if (stack.isNotEmpty()) stack.removeAt(stack.size - 1)
                            }
                        }
                        "/.." == path2 -> {
                            "/".also {
                                if (stack.isNotEmpty()) stack.removeAt(stack.size - 1)
                            }
                        }
                        ".." == path2 || "." == path2 -> {
                            ""
                        }
                        else -> {
                            // Searching from index 1 skips the leading slash, so the pushed piece
                            // keeps its own "/" and joining with no separator rebuilds the path.
                            val nextSeparator = path2.indexOf(
                                '/', 1
                            )
                            if (nextSeparator != -1) {
                                stack.add(path2.substring(0, nextSeparator))
                                path2.substring(nextSeparator)
                            } else {
                                stack.add(path2)
                                ""
                            }
                        }
                    }
                }
                // An input made only of dot segments, such as "./", leaves the stack empty and
                // returns an empty string.
                return stack.joinToString(separator = "")
            }
        }

        /**
         * Clears indices from inclusive up to to exclusive; from equal to to changes nothing, and
         * indices outside the array throw.
         */
        @JvmStatic
        fun clearRange(from: Int, to: Int, array: Array<Any?>) {
            for (i in from until to) {
                array[i] = null
            }
        }

        @JvmStatic
        fun resolveUri(uriString: String, baseUri: URI?): String {
            if (baseUri == null) {
                return uriString
            }
            val ref = com.apicatalog.jsonld.uri.UriUtils.create(
                uriString
            )
            var refPath: String? = ref.path
            val refQuery = ref.query
            val refFragment = ref.fragment
            val baseScheme = baseUri.scheme
            var baseAuthority: String? = baseUri.authority
            var basePath: String? = baseUri.path
            val baseQuery = baseUri.query
            // A scheme-specific part starting with "///" means an empty authority; setting ""
            // keeps the "//" in the output, which a null authority would drop.
            if (baseAuthority == null && baseUri.schemeSpecificPart.startsWith("///")) {
                baseAuthority = ""
            }
            // Opaque URIs have no path, so their scheme-specific part stands in as the path for
            // the cases below.
            if (basePath == null && baseUri.schemeSpecificPart != null) {
                basePath = baseUri.schemeSpecificPart
            }
            if (refPath == null && ref.schemeSpecificPart != null) {
                refPath = ref.schemeSpecificPart
            }
            val scheme: String?
            val authority: String?
            val path: String?
            val query: String?
            if (ref.scheme != null && com.apicatalog.jsonld.StringUtils.isNotBlank(ref.scheme)) {
                scheme = ref.scheme
                authority = ref.authority
                path = normalizePath(refPath)
                query = refQuery
            } else if (ref.authority != null && com.apicatalog.jsonld.StringUtils.isNotBlank(ref.authority)) {
                scheme = baseScheme
                authority = ref.authority
                path = normalizePath(refPath)
                query = refQuery
            } else if (refPath == null || !com.apicatalog.jsonld.StringUtils.isNotBlank(refPath)) {
                if (!com.apicatalog.jsonld.StringUtils.isNotBlank(refQuery)) {
                    scheme = baseScheme
                    authority = baseAuthority
                    path = basePath
                    query = baseQuery
                } else {
                    scheme = baseScheme
                    authority = baseAuthority
                    path = basePath
                    query = refQuery
                }
            } else if (refPath.startsWith("/")) {
                scheme = baseScheme
                authority = baseAuthority
                path = normalizePath(refPath)
                query = refQuery
            } else if (basePath != null && com.apicatalog.jsonld.StringUtils.isNotBlank(basePath)) {
                if (com.apicatalog.jsonld.StringUtils.isBlank(basePath)) {
                    refPath = "/$refPath"
                } else {
                    // Everything after the last slash in the base path is dropped before the
                    // reference is appended; a base path with no slash leaves refPath as it was.
                    val baseLastSlashAt = basePath.lastIndexOf('/')
                    if (baseLastSlashAt != -1) {
                        refPath = basePath.substring(0, baseLastSlashAt + 1) + refPath
                    }
                }
                scheme = baseScheme
                authority = baseAuthority
                path = normalizePath(refPath)
                query = refQuery
            } else {
                scheme = baseScheme
                authority = baseAuthority
                path = "/" + normalizePath(refPath)
                query = refQuery
            }
            val buffer = StringBuilder()
            if (com.apicatalog.jsonld.StringUtils.isNotBlank(scheme)) {
                buffer.append(scheme)
                buffer.append(":")
            }
            // The authority is checked against null rather than blank, so an empty authority still
            // writes "//".
            if (authority != null) {
                buffer.append("//")
                buffer.append(authority)
            }
            if (com.apicatalog.jsonld.StringUtils.isNotBlank(path)) {
                buffer.append(path)
            }
            if (com.apicatalog.jsonld.StringUtils.isNotBlank(query)) {
                buffer.append('?')
                buffer.append(query)
            }
            if (com.apicatalog.jsonld.StringUtils.isNotBlank(refFragment)) {
                buffer.append('#')
                buffer.append(refFragment)
            }
            return buffer.toString()
        }

        /**
         * Returns the value stored under identifier, or an empty string when the helper route is
         * not ready or the map has no such key.
         */
        @JvmStatic
        fun getIdValue(
            context: Context?,
            platform: Int,
            identifier: String
        ): String {
            // The helper route checks readiness first, so getIdMap is never reached from here on
            // the main thread or before the flags are set.
            val ids = if (useIdHelper) {
                if (!isIdReady()) {
                    return ""
                }
                getIdMap(context, platform)
            } else {
                AppLogger.getIds(context, platform)
            }
            return ids[identifier] ?: ""
        }

        @JvmStatic
        fun getIdMap(
            context: Context?,
            platform: Int
        ): HashMap<String, String> {
            // 10000 marks a supported platform, anything else is reported as an error code
            val code: Int = if (platform <= IdTypes.maxType && platform > 0) {
                10000
            } else {
                10001
            }
            if (code != 10000) {
                throw RuntimeException(
                    "" + code
                )
            }
            val identifier = TimeUtil.getIdList(
                platform
            )
            // The application context is used when available so the call does not keep a reference
            // to a shorter-lived context; a null context is passed on as null.
            val applicationContext =
                context?.applicationContext ?: context
            return OuidState.getInstance().getIds(
                applicationContext,
                identifier
            )
        }

        @JvmStatic
        fun isIdReady(): Boolean {
            return when {
                !initialized -> {
                    Log.e(
                        "IDHelper",
                        "1001"
                    )
                    false
                }
                !supported -> {
                    Log.e("IDHelper", "1002")
                    false
                }
                // Comparing the current looper with the main looper refuses calls from the UI
                // thread; a thread with no looper passes this check.
                Looper.myLooper() == Looper.getMainLooper() -> {
                    Log.e(
                        "IDHelper",
                        "1003"
                    )
                    false
                }
                else -> true
            }
        }

        @JvmStatic
        fun truncate(maxLength: Int, text: String?): String? {
            return if (!TextUtils.isEmpty(text) && text!!.length >= maxLength) {
                TextUtils.substring(text, 0, maxLength - 1)
            } else {
                text
            }
        }

        @JvmStatic
        fun writeLittleEndian(value: Long, offset: Int, output: ByteArray) {
            var remaining = value
            for (i in 0 until 4) {
                output[offset + i] = (remaining and 255L).toByte()
                remaining = remaining shr 8
            }
        }

        @JvmStatic
        fun encodeString(input: String): String {
            val length = input.length
            val inputBytes = input.toByteArray()
            var builder = ""
            val encoded = IntArray(length)
            for (i in 0 until length) {
                encoded[i] = inputBytes[i].toInt() xor 17
                builder = builder + encoded[i] + ","
            }
            return builder
        }

        @JvmStatic
        fun toJson(data: Any?): String {
            if (data == null) {
                return ""
            }

            val result = runCatching {
                com.google.gson.Gson().toJson(data)
            }

            val error = result.exceptionOrNull()
            if (error != null) {
                LogFacade.error(
                    "DataCollector_GsonExtensions",
                    "toJson error:$error"
                )
            }

            return result.getOrDefault("")
        }

        @JvmStatic
        fun fromJson(json: String?, clazz: Class<*>?): Any? {
            if (json == null || json.isBlank()) {
                return null
            }

            val result = runCatching {
                com.google.gson.Gson().fromJson(json, clazz)
            }

            val error = result.exceptionOrNull()
            if (error != null) {
                LogFacade.error(
                    "DataCollector_GsonExtensions",
                    "toJsonModel typeOfT $clazz error:$error"
                )
            }

            return result.getOrNull()
        }

        @JvmStatic
        fun wrapList(list: jakarta.json.JsonValue): jakarta.json.JsonObject {
            return if (com.apicatalog.jsonld.json.JsonUtils.isArray(list)) {
                val builder = jakarta.json.Json.createObjectBuilder() as jakarta.json.JsonObjectBuilder
                builder.add("@list", list)
                builder.build()
            } else {
                val objectBuilder = jakarta.json.Json.createObjectBuilder()
                val arrayBuilder = jakarta.json.Json.createArrayBuilder() as jakarta.json.JsonArrayBuilder
                arrayBuilder.add(list)
                val builder = objectBuilder as jakarta.json.JsonObjectBuilder
                builder.add("@list", arrayBuilder)
                builder.build()
            }
        }

        // XORs every value with 0x11 and joins the resulting bytes into one string.
        @JvmStatic
        fun decodeInts(vararg intArrays: IntArray): String {
            // The first pass sums the sizes so the result buffer is allocated once; the second
            // pass copies each decoded array at the running offset, keeping argument order.
            var totalSize = 0
            for (array in intArrays) {
                totalSize += array.size
            }
            val resultBytes = ByteArray(totalSize)
            var offset = 0
            for (array in intArrays) {
                val bytes = ByteArray(array.size)
                for (i in array.indices) {
                    bytes[i] = (array[i] xor 17).toByte()
                }
                System.arraycopy(bytes, 0, resultBytes, offset, array.size)
                offset += array.size
            }
            // The bytes are turned into text with the platform default charset.
            return String(resultBytes)
        }

        @JvmStatic
        fun createConnection(
            method: String?,
            urlString: String?,
            headers: Map<String?, String?>?
        ): HttpURLConnection? {
            try {
                val url = URL(urlString)
                val connection = url.openConnection() as HttpURLConnection
                logHttp("request url: $urlString")
                connection.setRequestProperty( "Accept", "*/*")
                connection.setRequestProperty("Accept-Language", "zh-cn")
                connection.setRequestProperty("Accept-Charset", "utf-8")
                connection.setRequestProperty( "Connection", "Keep-Alive")
                if (headers != null) {
                    for (key in headers.keys) {
                        connection.setRequestProperty(key, headers[key])
                    }
                }
                connection.setConnectTimeout( 10000)
                connection.setReadTimeout( 30000)
                connection.setRequestMethod(method)
                return connection
            } catch (e: MalformedURLException) {
                logHttp("error: " + e.message)
            } catch (e: IOException) {
                logHttp("error: " + e.message)
            } catch (e: Exception) {
                logHttp("error: " + e.message)
            }
            return null
        }

        @JvmStatic
        fun logHttp(message: String) {
            Logger2.log("UCHttpHelper $message")
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readResponse(connection: HttpURLConnection): ByteArray? {
            connection.connect()
            if (connection.getResponseCode() == 200) {
                val encoding = connection.getContentEncoding()
                val inputStream: InputStream? = if (encoding != null && encoding.contains("gzip")) {
                    GZIPInputStream(connection.getInputStream())
                } else {
                    connection.getInputStream()
                }
                try {
                    if (inputStream != null) {
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        val buffer = ByteArray(4096)
                        while (true) {
                            val bytesRead = inputStream.read(buffer, 0, 4096)
                            if (bytesRead <= 0) {
                                break
                            }
                            byteArrayOutputStream.write(buffer, 0, bytesRead)
                        }
                        return byteArrayOutputStream.toByteArray()
                    }
                } finally {
                    try {
                        inputStream?.close()
                    } catch (ignored: IOException) {
                    }
                }
            } else {
                logHttp("HTTP code: " + connection.getResponseCode() + ", url = " + connection.getURL())
                return null
            }
            return null
        }

        @JvmStatic
        fun newArray(capacity: Int): Array<Any?> {
            if (capacity < 0) {
                throw IllegalArgumentException("capacity must be non-negative.")
            }
            return arrayOfNulls(capacity)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun postRequest(
            urlString: String?,
            content: String?,
            headers: Map<String?, String?>?
        ): ByteArray? {
            if (TextUtils.isEmpty(urlString)) {
                return null
            }
            val connection = createConnection(
                "POST",
                urlString,
                headers,
            )
            if (connection != null) {
                connection.setUseCaches(false)
                connection.setDoInput(true)
                connection.setDoOutput(true)
                val writer = PrintWriter(connection.getOutputStream())
                if (!TextUtils.isEmpty(content)) {
                    writer.print(content)
                }
                writer.flush()
                writer.close()
                return readResponse(connection)
            }
            return null
        }

        // Runs the action inside a transaction of the given type, joining a compatible outer one if present.
        @JvmStatic
        fun runInTransaction(
            transactional: org.apache.jena.sparql.core.Transactional,
            txnType: org.apache.jena.query.TxnType,
            action: Supplier<*>
        ): Any? {
            val inTransaction = transactional.isInTransaction()
            if (inTransaction) {
                val outer = transactional.transactionType()
                if (outer != null) {
                    val read = org.apache.jena.query.TxnType.READ
                    if (read != txnType) {
                        val write = org.apache.jena.query.TxnType.WRITE
                        if (write != outer) {
                            if (read == outer) {
                                throw JenaTransactionException(
                                    "Already in a READ transaction: outer=$outer : inner=$txnType"
                                )
                            }
                            if (txnType === write) {
                                if (!transactional.promote()) {
                                    throw JenaTransactionException(
                                        "Can't promote outer transaction: outer=$outer : inner=$txnType"
                                    )
                                }
                            } else if (txnType != outer) {
                                throw JenaTransactionException(
                                    "Already in a transaction of an incompatable type: outer=$outer : inner=$txnType"
                                )
                            }
                        }
                    }
                }
            } else {
                transactional.begin(txnType)
            }
            val result: Any?
            try {
                result = action.get()
            } catch (e: Throwable) {
                try {
                    transactional.abort()
                    transactional.end()
                } catch (cleanupError: Throwable) {
                    e.addSuppressed(cleanupError)
                }
                throw e
            }
            // Only the call that began the transaction commits and ends it; commit is skipped when
            // the action already left the transaction, but end still runs.
            if (!inTransaction) {
                if (transactional.isInTransaction()) {
                    transactional.commit()
                }
                transactional.end()
            }
            return result
        }

        @JvmStatic
        fun checkArgument(message: String?, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkNonNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        // Computes a 16-byte one-time MAC over data with a 32-byte key (26-bit limb arithmetic).
        @JvmStatic
        fun computeMac(key: ByteArray, data: ByteArray): ByteArray {
            if (key.size != 32) {
                throw IllegalArgumentException("The key length in bytes must be 32.")
            }
            // Reads at byte offsets 0, 3, 6, 9 and 12 with shifts of 0, 2, 4, 6 and 8 bits line up
            // on bit positions 0, 26, 52, 78 and 104.
            val r0 = readLittleEndianInt(0, key) shr 0 and 0x3ffffffL and 0x3ffffffL
            val r1 = readLittleEndianInt(3, key) shr 2 and 0x3ffffffL and 0x3ffff03L
            val r2 = readLittleEndianInt(6, key) shr 4 and 0x3ffffffL and 0x3ffc0ffL
            val r3 = readLittleEndianInt(9, key) shr 6 and 0x3ffffffL and 0x3f03fffL
            val r4 = readLittleEndianInt(12, key) shr 8 and 0x3ffffffL and 0xfffffL
            // Since 2^130 is congruent to 5 modulo 2^130 - 5, products that carry past limb 4 fold
            // back in multiplied by 5, so these precomputed 5 * r values are used instead.
            val s1 = r1 * 5L
            val s2 = r2 * 5L
            val s3 = r3 * 5L
            val s4 = r4 * 5L
            // One spare byte holds the padding 1: a full chunk puts it in block[16], which becomes
            // bit 24 of limb 4, that is 2^128; a shorter chunk puts it right after the data and
            // zero-fills the rest.
            val block = ByteArray(17)
            var h1 = 0L
            var offset = 0
            var h2 = 0L
            var h3 = 0L
            var h4 = 0L
            var h0 = 0L
            while (offset < data.size) {
                val count = Math.min(16, data.size - offset)
                System.arraycopy(data, offset, block, 0, count)
                block[count] = 1
                if (count != 16) {
                    Arrays.fill(block, count + 1, 17, 0.toByte())
                }
                val t0 = h0 + (readLittleEndianInt(0, block) shr 0 and 0x3ffffffL)
                val t1 = h1 + (readLittleEndianInt(3, block) shr 2 and 0x3ffffffL)
                val t2 = h2 + (readLittleEndianInt(6, block) shr 4 and 0x3ffffffL)
                val t3 = h3 + (readLittleEndianInt(9, block) shr 6 and 0x3ffffffL)
                val t4 = h4 + ((readLittleEndianInt(12, block) shr 8 and 0x3ffffffL) or
                        (block[16].toInt() shl 24).toLong())
                // Each d is one column of the 5-by-5 limb product, with the carry from the
                // previous column added; 64-bit longs hold these sums without overflow because the
                // limbs stay near 26 bits.
                val d0 = t4 * s1 + (t3 * s2 + (t2 * s3 + (t1 * s4 + t0 * r0)))
                val d1 = t4 * s2 + (t3 * s3 + (t2 * s4 + (t1 * r0 + t0 * r1))) + (d0 shr 26)
                val d2 = t4 * s3 + (t3 * s4 + (t2 * r0 + (t1 * r1 + t0 * r2))) + (d1 shr 26)
                val d3 = t4 * s4 + (t3 * r0 + (t2 * r1 + (t1 * r2 + t0 * r3))) + (d2 shr 26)
                val d4 = t4 * r0 + (t3 * r1 + (t2 * r2 + (t1 * r3 + t0 * r4))) + (d3 shr 26)
                h4 = d4 and 0x3ffffffL
                // The carry out of limb 4 wraps to limb 0 multiplied by 5, and the carry from that
                // is pushed into limb 1.
                val carry = (d4 shr 26) * 5L + (d0 and 0x3ffffffL)
                offset += 16
                h2 = d2 and 0x3ffffffL
                h3 = d3 and 0x3ffffffL
                h0 = carry and 0x3ffffffL
                h1 = (d1 and 0x3ffffffL) + (carry shr 26)
            }
            // Fully propagates carries so each limb fits in 26 bits before the final reduction.
            val c2 = h2 + (h1 shr 26)
            val g2 = c2 and 0x3ffffffL
            val c3 = h3 + (c2 shr 26)
            val g3 = c3 and 0x3ffffffL
            val c4 = h4 + (c3 shr 26)
            val g4 = c4 and 0x3ffffffL
            val c0 = (c4 shr 26) * 5L + h0
            val g0 = c0 and 0x3ffffffL
            val g1 = (h1 and 0x3ffffffL) + (c0 shr 26)
            // q is h + 5 - 2^130; when q4 is negative, h was already below the modulus. Its sign
            // bit, smeared by shr 63, selects g or q without branching.
            val q0 = g0 + 5L
            val q1 = g1 + (q0 shr 26)
            val q2 = g2 + (q1 shr 26)
            val q3 = g3 + (q2 shr 26)
            val q4 = g4 + (q3 shr 26) - 67108864L
            val mask = q4 shr 63
            val notMask = mask.inv()
            val f1 = (g1 and mask) or (q1 and 0x3ffffffL and notMask)
            val f2 = (g2 and mask) or (q2 and 0x3ffffffL and notMask)
            val f3 = (q3 and 0x3ffffffL and notMask) or (g3 and mask)
            // The selected 130-bit value is repacked into four 32-bit words and s is added word by
            // word, carrying through w shr 32; the top carry is discarded, giving the sum modulo
            // 2^128.
            val w0 = readLittleEndianInt(16, key) +
                    (((g0 and mask) or (q0 and 0x3ffffffL and notMask) or (f1 shl 26)) and 0xffffffffL)
            val w1 = readLittleEndianInt(20, key) + (((f1 shr 6) or (f2 shl 20)) and 0xffffffffL) + (w0 shr 32)
            val w2 = readLittleEndianInt(24, key) + (((f2 shr 12) or (f3 shl 14)) and 0xffffffffL) + (w1 shr 32)
            val w3 = (readLittleEndianInt(28, key) +
                    (((f3 shr 18) or (((q4 and notMask) or (g4 and mask)) shl 8)) and 0xffffffffL) +
                    (w2 shr 32)) and 0xffffffffL
            val tag = ByteArray(16)
            writeLittleEndian(w0 and 0xffffffffL, 0, tag)
            writeLittleEndian(w1 and 0xffffffffL, 4, tag)
            writeLittleEndian(w2 and 0xffffffffL, 8, tag)
            writeLittleEndian(w3, 12, tag)
            return tag
        }

        @JvmStatic
        fun prefixTag(message: String?): String {
            // A null message is written as "null" by string concatenation, giving "ONetSdk:null".
            return "ONetSdk:" + message
        }

        @JvmStatic
        fun equalsNullable(
            first: Any?,
            second: Any?
        ): Boolean {
            // Identity first, so two nulls are equal; otherwise equals decides, and a null first
            // against a non-null second gives false.
            return first === second || (first != null && first == second)
        }

        @JvmStatic
        fun indexOfChar(
            char: Char,
            start: Int,
            count: Int,
            array: CharArray
        ): Int {
            val to = start + count
            for (i in start until to) {
                if (array[i] == char) {
                    return i
                }
            }
            return -1
        }

        @JvmStatic
        fun defaultValueOf(clazz: Class<*>): Any? {
            if (Int::class.javaObjectType == clazz || Int::class.java.isAssignableFrom(clazz)) {
                return 0
            } else if (Char::class.javaObjectType == clazz || Char::class.java.isAssignableFrom(clazz)) {
                return '0'
            } else if (Float::class.javaObjectType == clazz || Float::class.java.isAssignableFrom(clazz)) {
                return 0.0f
            } else if (Double::class.javaObjectType == clazz || Double::class.java.isAssignableFrom(clazz)) {
                return 0.0
            } else if (Byte::class.javaObjectType == clazz || Byte::class.java.isAssignableFrom(clazz)) {
                return (0).toByte()
            } else if (Boolean::class.javaObjectType == clazz || Boolean::class.java.isAssignableFrom(clazz)) {
                return false
            }
            return null
        }

        @JvmStatic
        fun getExplicitIntent(
            context: Context,
            intent: Intent
        ): Intent? {
            return try {
                val resolveInfos =
                    context.getPackageManager().queryIntentActivities(intent, 0)
                if (resolveInfos.size != 0) {
                    val packageName = resolveInfos[0].activityInfo.packageName
                    val explicitIntent = Intent(intent)
                    explicitIntent.setPackage(packageName)
                    explicitIntent
                } else {
                    AppLog.warn("AppUtils", "getExplicitActivityIntent, resolveInfo is not compatibale, return null")
                    null
                }
            } catch (e: Exception) {
                AppLog.error("AppUtils", "getExplicitActivityIntent:$e")
                null
            }
        }

        @JvmStatic
        fun decodeName(): String {
            return decodeInts(
                encodedPart1, encodedPart2, encodedPart3, encodedPart4, encodedPart5, encodedPart6,
            )
        }

        @JvmStatic
        fun downloadBase64Image(url: String): String? {
            val startTime = System.currentTimeMillis()
            var bitmap: Bitmap? = null
            try {
                val connection =
                    URL(url).openConnection() as HttpURLConnection
                connection.setRequestMethod("GET")
                connection.setConnectTimeout(2000)
                connection.setReadTimeout(2000)
                connection.connect()
                if (connection.getResponseCode() == 200) {
                    // decodeStream returns null for data that is not an image, which skips the
                    // conversion below and leaves the result null.
                    bitmap = connection.getInputStream().use { input ->
                        BitmapFactory.decodeStream(input)
                    }
                } else {
                    AppLogger.log(
                        "AppRecommendHttpRequest",
                        "download image failed, url:" + url + ", code " + connection.getResponseCode()
                    )
                }
            } catch (e: TimeoutException) {
                AppLogger.log(
                    "AppRecommendHttpRequest",
                    "download image failed, time out, url:$url"
                )
            } catch (e: IOException) {
                AppLogger.log(
                    "AppRecommendHttpRequest",
                    "download image failed, url:$url"
                )
            }
            var base64Image: String? = null
            if (bitmap != null) {
                val resizedBitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    Matrix().apply {
                        // Width and height are scaled separately to 168 pixels, so images that are
                        // not square are stretched rather than cropped.
                        postScale(168.0f / bitmap.width, 168.0f / bitmap.height)
                    },
                    true
                )
                try {
                    ByteArrayOutputStream().use { output ->
                        if (resizedBitmap != null) {
                            resizedBitmap.compress(Bitmap.CompressFormat.PNG, 70, output)
                            output.flush()
                            output.close()
                            // Base64.DEFAULT inserts line breaks into long output, and these
                            // become part of the returned data URI.
                            base64Image = "data:image/png;base64," + Base64.encodeToString(
                                output.toByteArray(),
                                Base64.DEFAULT
                            )
                        }
                    }
                } catch (e: IOException) {
                    AppLogger.log(
                        "AppRecommendUtil",
                        "bitmapToBase64 ex:" + e.message
                    )
                }
            }
            CostStatistics.record(
                System.currentTimeMillis() - startTime,
                "download"
            )
            return base64Image
        }

        @JvmStatic
        fun getLongColumn(cursor: Cursor, columnName: String, defaultValue: Long?): Long? {
            return runCatching {
                cursor.getLong(cursor.getColumnIndexOrThrow(columnName))
            }.getOrElse {
                defaultValue
            }
        }

        @JvmStatic
        fun findMethod(
            clazz: Class<*>?,
            methodName: String?,
            parameterTypes: Array<Class<*>>
        ): Method? {
            if (clazz == null || TextUtils.isEmpty(methodName)) {
                return null
            }
            var method: Method? = null
            try {
                method = clazz.getDeclaredMethod(
                    methodName!!,
                    *parameterTypes,
                )
            } catch (e: Exception) {
                try {
                    method = clazz.getMethod(
                        methodName!!,
                        *parameterTypes,
                    )
                } catch (e1: Exception) {
                    if (clazz.superclass != null) {
                        method = findMethod(
                            clazz.superclass,
                            methodName,
                            parameterTypes
                        )
                    }
                }
            }
            return method
        }

        @JvmStatic
        fun createDateFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
            val datePattern = when (dateStyle) {
                0 -> "EEEE, MMMM d, yyyy"
                1 -> "MMMM d, yyyy"
                2 -> "MMM d, yyyy"
                3 -> "M/d/yy"
                else -> throw IllegalArgumentException(("Unknown DateFormat style: " + dateStyle))
            }
            val timePattern = when (timeStyle) {
                0 -> "h:mm:ss a z"
                1 -> "h:mm:ss a z"
                2 -> "h:mm:ss a"
                3 -> "h:mm a"
                else -> throw IllegalArgumentException(("Unknown DateFormat style: " + timeStyle))
            }
            return SimpleDateFormat("$datePattern $timePattern", Locale.US)
        }

        @JvmStatic
        fun isSingleList(value: jakarta.json.JsonValue): Boolean {
            return com.apicatalog.jsonld.json.JsonUtils.isObject(value) &&
                    value.asJsonObject().containsKey("@list") &&
                    (value.asJsonObject().size == 1 || value.asJsonObject().size == 2 && value.asJsonObject()
                        .containsKey("@index"))
        }

        // Replaces each "%s" with the next argument; arguments left over are appended in brackets.
        @JvmStatic
        fun format(template: String, vararg args: Any?): String {
            // The vararg array is overwritten in place with the string form of each value.
            // Example: format("a%sb", 1, 2) gives "a1b [2]"; with fewer arguments than
            // placeholders the remaining "%s" stay in the text.
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            var i = 0
            val t = values.size
            while (i < t) {
                values[i] = lenientToString(values[i])
                i++
            }
            val builder = StringBuilder(template.length + values.size * 16)
            var templateIndex = 0
            var j = 0
            while (j < values.size) {

                val placeholderStart = template.indexOf("%s", templateIndex)
                if (placeholderStart == -1) {
                    break
                }


                // Copies the text between the previous placeholder and this one, then the value;
                // templateIndex then skips the two characters of "%s".
                builder.append(template, templateIndex, placeholderStart)
                builder.append(values[j])

                templateIndex = placeholderStart + 2
                j++
            }
            builder.append(template, templateIndex, template.length)

            if (j < values.size) {
                builder.append(" [")
                builder.append(values[j])
                for (k in j + 1 until values.size) {
                    builder.append(", ")
                    builder.append(values[k])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        private fun lenientToString(value: Any?): String {
            // When toString throws, the class name and identity hash are used instead, the
            // exception is logged at WARNING, and the result reads "<name@hash threw
            // ExceptionClass>".
            return if (value == null) {
                "null"
            } else {
                try {
                    value.toString()
                } catch (e: Exception) {

                    val objectToString = "${value::class.java.name}@${Integer.toHexString(System.identityHashCode(value))}"
                    Logger.getLogger("com.google.common.base.Strings").log(
                        Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                    "<$objectToString threw ${e::class.java.name}>"
                }
            }
        }

        @JvmStatic
        fun readLittleEndianInt(offset: Int, input: ByteArray): Long {
            val b1 = input[offset].toInt() and 255
            val b2 = (input[offset + 1].toInt() and 255) shl 8
            val b3 = (input[offset + 2].toInt() and 255) shl 16
            val b4 = (input[offset + 3].toInt() and 255) shl 24
            return ((b1 or b2 or b3 or b4).toLong()) and 0xFFFFFFFFL
        }
    }

    /**
     * Returns every address the platform resolver gives; a NullPointerException from the resolver
     * becomes UnknownHostException with the original as cause, and an UnknownHostException passes
     * through.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            InetAddress.getAllByName(hostname).toList()
        } catch (ex: NullPointerException) {
            throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply {
                initCause(ex)
            }
        }
    }

    /**
     * Only logs the exception; nothing is retried or rethrown.
     */
    override fun onFailure(exception: Exception?) {
        Log.e("AppRecommendAdapter", "registerAppRecommendAsync: register exception = $exception")
    }

    /**
     * Decides whether the connection can be reused after this response. A 204 with a positive
     * Content-Length or any Transfer-Encoding fails. A request "Connection: Close" fails.
     * Transfer-Encoding must be chunked; without it, a response that can have a body needs exactly
     * one non-negative Content-Length. Then Connection, or Proxy-Connection when Connection is
     * absent, decides: Close fails, Keep-Alive succeeds. Otherwise HTTP/1.1 and later are reused
     * and HTTP/1.0 is not.
     */
    override fun keepAlive(response: org.apache.http.HttpResponse, context: org.apache.http.protocol.HttpContext): Boolean {
        org.apache.http.util.Args.notNull(context, "HTTP context")
        if (response.getStatusLine().getStatusCode() == 204) {
            val clHeader = response.getFirstHeader("Content-Length")
            if (clHeader != null) {
                try {
                    // A Content-Length that does not parse is ignored here and does not block
                    // reuse on its own.
                    val contentLen = Integer.parseInt(clHeader.value)
                    if (contentLen > 0) {
                        return false
                    }
                } catch (ignored: NumberFormatException) {
                }
            }
            if (response.getFirstHeader("Transfer-Encoding") != null) {
                return false
            }
        }
        val request = context.getAttribute("http.request") as org.apache.http.HttpRequest?
        if (request != null) {
            try {
                // Any malformed token in the request's Connection header counts as a reason not to
                // reuse the connection.
                val tokens = org.apache.http.message.BasicTokenIterator(request.headerIterator("Connection"))
                while (tokens.hasNext()) {
                    if ("Close".equals(tokens.nextToken(), ignoreCase = true)) {
                        return false
                    }
                }
            } catch (ex: ParseException) {
                return false
            }
        }
        val version = response.getStatusLine().getProtocolVersion()
        val transferEncoding = response.getFirstHeader("Transfer-Encoding")
        if (transferEncoding != null) {
            if (!"chunked".equals(transferEncoding.value, ignoreCase = true)) {
                return false
            }
        } else {
            var canHaveBody = false
            // HEAD responses and statuses below 200, 204, 205 and 304 have no body, so their
            // Content-Length is not checked.
            if (request == null || !request.getRequestLine().getMethod().equals("HEAD", ignoreCase = true)) {
                val status = response.getStatusLine().getStatusCode()
                canHaveBody = status >= 200 && status != 204 && status != 304 && status != 205
            }
            if (canHaveBody) {
                val contentLengths = response.getHeaders("Content-Length")
                // A missing or repeated Content-Length leaves the message end unclear, so reuse is
                // refused.
                if (contentLengths.size != 1) return false
                val contentLength: org.apache.http.Header = contentLengths[0]

                try {
                    val contentLen = java.lang.Long.parseLong(contentLength.value)
                    if (contentLen < 0L) {
                        return false
                    }
                } catch (ex: NumberFormatException) {
                    return false
                }
            }
        }
        var headers = response.headerIterator("Connection")
        if (!headers.hasNext()) {
            headers = response.headerIterator("Proxy-Connection")
        }
        if (headers.hasNext()) {
            // Close wins over Keep-Alive, since the loop returns false on Close even after seeing
            // Keep-Alive.
            var keepAlive = false
            try {
                val tokens = org.apache.http.message.BasicTokenIterator(headers)
                while (tokens.hasNext()) {
                    val token = tokens.nextToken()
                    if ("Close".equals(token, ignoreCase = true)) {
                        return false
                    }
                    if ("Keep-Alive".equals(token, ignoreCase = true)) {
                        keepAlive = true
                    }
                }
            } catch (ignore: ParseException) {
                return false
            }
            if (keepAlive) {
                return true
            }
        }
        // Example: an HTTP/1.0 200 with one Content-Length and no Connection headers returns false
        // here, while the same HTTP/1.1 response returns true.
        return !version.lessEquals(org.apache.http.HttpVersion.HTTP_1_0)
    }

    /**
     * Gson uses this to create map instances; LinkedHashMap keeps entries in the order they were
     * parsed.
     */
    override fun construct(): Any {
        return LinkedHashMap<Any?, Any?>()
    }
}
