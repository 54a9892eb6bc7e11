package com.oplus.sdp.pantanalscene

import android.content.Context
import com.oplus.sdp.crypto.Logger2

/**
 * Holds the Pantanal scene config. The app bundles no local scene config; the config arrives from
 * MDP (pantanal-service), so loading at start only records that none is bundled.
 */
class PantanalSceneManager private constructor() {
    @Volatile
    var context: Context? = null

    fun loadConfig() {
        Logger2.debug("PantanalSceneManager", "loadConfig: no local scene config bundled")
    }

    companion object {
        @JvmField
        val instanceLazy: Lazy<PantanalSceneManager> = lazy { PantanalSceneManager() }
    }
}
