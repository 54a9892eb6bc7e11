package com.oplus.sdp.sortconfig

import android.content.Context
import com.oplus.sdp.crypto.Logger2

/**
 * Loads the sort config at start. The app bundles no local sort config, so the manager only takes
 * the context and keeps an empty config until one is downloaded.
 */
class SortConfigLoadTask(val manager: SortConfigManager, val context: Context) : Runnable {
    override fun run() {
        manager.context = context
        Logger2.debug(SortConfigManager.TAG, "load sort config: none bundled")
    }
}
