/*
 * Groups shared helpers for the tracing SDK: trace and span identifiers, Base64 and Parcel
 * conversion, log and file name prefixes, and one shared background looper thread. Identifier
 * generation shares process-wide state: a randomly seeded atomic counter and the cached pid. The
 * common thread is created on first access and stopped by quit. After quit, the lazy value still
 * holds the stopped thread. switchOn combines the app, config and user-unlock checks into one
 * gate.
 */
package com.oplus.utrace.utils

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.util.Base64
import com.oplus.utrace.sdk.UTraceApp
import com.oplus.utrace.sdk.internal.SdkConfig
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern

object TraceUtil {

    /**
     * Seeded randomly in [0, 0x7fff) so separate processes rarely start the counter at the same
     * value. genTraceId masks it with 0xfff, so int wrap-around still gives 0..4095.
     */
    private val entryCounter = AtomicInteger((Math.random() * 0x7fff).toInt())
    private val myPid by lazy { Process.myPid() }
    /**
     * Computed once per process, so every caller of the no-argument genSpanId gets the same span
     * id.
     */
    private val defaultSpanId by lazy { generateSpanId() }

    // Created lazily on first use.
    val commonThread by lazy {
        newHandlerThread("UTrace.Sdk.CommonLooper")
    }

    @JvmStatic
    fun genSpanId() = defaultSpanId

    @JvmStatic
    fun genSpanId(custom: String?) = custom?.let { "s_$it" } ?: defaultSpanId

    @JvmStatic
    fun decodeToBytes(data: String): ByteArray {
        // Malformed input returns an empty array instead of throwing, so callers must treat empty
        // output as a failed decode.
        return try {
            Base64.decode(data, Base64.DEFAULT)
        } catch (t: Throwable) {
            ByteArray(0)
        }
    }

    /**
     * encode bytes to string with base64
     */
    @JvmStatic
    fun encodeToString(data: ByteArray): String {
        return Base64.encodeToString(data, Base64.DEFAULT)
    }

    @JvmStatic
    fun genTraceId(): String {
        // traceId generated with prefix `7f000001`:
        // trace8: `7f000001`
        // trace13: timestamp
        // trace4: incremental[1000, 5095]
        // trace5: pid
        return String.format(
            Locale.ENGLISH,
            "7f000001%d%d%05d",
            System.currentTimeMillis(),
            1000 + (entryCounter.getAndIncrement() and 0xfff),
            myPid
        )
    }

    /**
     * Only be used to record logs.
     */
    @JvmStatic
    internal fun generateLogPrefix(header: Any? = null) = "[${UTraceApp.moduleName}|${getProcessName(UTraceApp.context)}]"

    @JvmStatic
    private fun generateSpanId(): String {
        val cls: Class<*> = javaClass
        // The identity hash of the class loader, or of the class when the loader is null,
        // separates copies of the SDK loaded by different loaders in one pid.
        val hashCode = System.identityHashCode(cls.classLoader ?: cls)
        return "p_" + myPid + "_" + Integer.toHexString(hashCode)
    }

    /**
     * generate file name prefix.
     */
    @JvmStatic
    internal fun generateFileNamePrefix(context: Context,
                                        moduleName: String = UTraceApp.moduleName,
                                        isMainProcess: Boolean = true):
        Pair<String, String> {
        val p = Pattern.compile("[^0-9a-zA-Z]+")
        val currentProcessName = getProcessName(context)
        // "com.app:remote" yields "remote" and a trailing colon yields "unknown". Without a colon,
        // the main process gets its pid in hex, padded to four digits, e.g. pid 255 gives
        // "main_00ff".
        val subProcessName = if (currentProcessName.contains(':')) {
            currentProcessName.substring(currentProcessName.indexOf(':') + 1).ifBlank { "unknown" }
        } else if (isMainProcess) {
            "main_${myPid.toString(16).padStart(4, '0')}"
        } else {
            "main"
        }
        // Each run of non-alphanumeric characters collapses to one underscore, so package
        // "com.app" with module "x-y" becomes "com_app_x_y".
        val subProcessName2 = p.matcher(subProcessName).replaceAll("_")
        val fileName = p.matcher(listOf(context.packageName, moduleName).joinToString("_")).replaceAll("_")
        return Pair(subProcessName2, fileName)
    }

    @JvmStatic
    internal fun hexHashCode(obj: Any? = TraceUtil::class.java.classLoader) = Integer.toHexString(System.identityHashCode(obj))

    @JvmStatic
    fun isTraceId(traceId: String): Boolean {
        return traceId.startsWith("7f000001")
    }

    @JvmStatic
    fun marshall(parcelable: Parcelable): ByteArray {
        // Recycled after the bytes are copied out, so the pooled Parcel returns to the pool.
        Parcel.obtain().run {
            parcelable.writeToParcel(this, 0)
            return marshall().also { this.recycle() }
        }
    }

    @JvmStatic
    internal fun newHandlerThread(
        name: String
    ): SafeHandlerThread? {
        return try {
            SafeHandlerThread(name).apply {
                this.setExceptionHandler(UTraceInternalExceptionHandler())
                // The handler is installed before start, so it is in place for anything thrown on
                // the looper thread. Any failure returns null, which is why callers use safe
                // calls.
                this.start()
            }
        } catch (t: Throwable) {
            null
        }
    }

    @JvmStatic
    internal fun quit() {
        // Pending callbacks and messages are cleared first, then the looper is stopped.
        commonThread?.handler?.removeCallbacksAndMessages(null)
        commonThread?.quit()
    }

    @JvmStatic
    internal fun switchOn(): Boolean {
        return UTraceApp.mEnabled && UTraceApp.context != null && SdkConfig.isEnabled() && isUserUnlocked()
    }

    /**
     * Unmarshall a byte array to Parcelable.
     */
    @JvmStatic
    fun <T> unmarshall(creator: Parcelable.Creator<T>, data: ByteArray): T {
        val parcel = Parcel.obtain()
        parcel.unmarshall(data, 0, data.size)
        // unmarshall leaves the position at the end, so it is reset to the start before
        // createFromParcel reads.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }
}
