/*
 * Factory that produces an empty concurrent map from BuildKey to weak references of
 * TangramConfigCtrl.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.device.BuildKey
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object CcMapInitializer : Function0<ConcurrentHashMap<BuildKey, WeakReference<TangramConfigCtrl?>>> {
    /**
     * Each call returns a new map.
     */
    override fun invoke() = ConcurrentHashMap<BuildKey, WeakReference<TangramConfigCtrl?>>()
}
