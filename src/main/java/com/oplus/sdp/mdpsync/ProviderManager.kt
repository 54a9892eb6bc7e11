package com.oplus.sdp.mdpsync

import com.oplus.sdp.crypto.Logger2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tracks the packages that provide intents and services. When one is installed, updated or
 * removed, [pkgChangedListener] passes the package on to every registered listener.
 */
class ProviderManager private constructor() {
    fun interface PkgChangedListener {
        fun onProviderPkgChanged(packageName: String)
    }

    val listeners = CopyOnWriteArrayList<PkgChangedListener>()

    val pkgChangedListener = PkgChangedListener { packageName ->
        Logger2.debug("ProviderManager", "provider package changed: $packageName")
        for (listener in listeners) {
            listener.onProviderPkgChanged(packageName)
        }
    }

    companion object {
        @JvmStatic
        val instance: ProviderManager by lazy { ProviderManager() }
    }
}
