package com.oplus.sdp.settings

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.label.api.LabelChange
import com.oplus.sdp.label.api.LabelObserver

/**
 * Watches secure settings as labels: the observer gets each named value once at watch time and
 * again whenever the setting changes. A value that is not a number is reported as null.
 */
object SecureSettingsWatcher {
    private const val TAG = "SecureSettingsWatcher"

    @JvmStatic
    fun watch(names: List<String>, observer: LabelObserver) {
        val resolver = SdpApplication.appContext.contentResolver
        val initial = ArrayList<LabelChange>()
        for (name in names) {
            initial.add(LabelChange(name, read(name)))
            val contentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean, uri: Uri?) {
                    observer.onLabelChanged(arrayListOf(LabelChange(name, read(name))))
                }
            }
            resolver.registerContentObserver(Settings.Secure.getUriFor(name), false, contentObserver)
        }
        Logger2.debug(TAG, "watch $names")
        observer.onLabelChanged(initial)
    }

    private fun read(name: String): Any? {
        val value = Settings.Secure.getString(SdpApplication.appContext.contentResolver, name) ?: return null
        return value.toIntOrNull() ?: value.toDoubleOrNull()
    }
}
