package com.oplus.utrace.utils

// Stand-in for the UTrace SDK's ProcessUtil.

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.os.UserManager
import com.oplus.utrace.sdk.UTraceApp
import java.io.File

/**
 * Name of the separate dex the SDK was loaded from, when it runs as a plugin; null when it is
 * built into the app, and the module name is used instead.
 */
@JvmField
val DEX_FILE_NAME: String? = null

/** File name without its extension: "a_b.db" gives "a_b". */
fun getBaseName(file: File): String = file.name.substringBeforeLast('.')

/** Name of the current process, or the package name when it cannot be told. */
fun getProcessName(context: Context?): String {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Application.getProcessName()?.let { return it }
    }
    val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    val pid = Process.myPid()
    am?.runningAppProcesses?.firstOrNull { it.pid == pid }?.let { return it.processName }
    return context?.packageName ?: "unknown"
}

/** Traces are written only after the user unlocked the device (credential storage ready). */
fun isUserUnlocked(): Boolean {
    val context = UTraceApp.context ?: return false
    val um = context.getSystemService(Context.USER_SERVICE) as? UserManager ?: return true
    return um.isUserUnlocked
}
