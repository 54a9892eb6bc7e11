package com.oplus.sdp.sortconfig

import android.content.Context
import com.oplus.contextaware.sort.ServiceIdConfigManager
import com.oplus.sdp.crypto.Logger2

/**
 * Loads the local service id config at start. The app bundles none, so the map keeps its defaults
 * until UMS query answers fill it.
 */
class LocalServiceConfigLoader(val configManager: ServiceIdConfigManager, val context: Context) : Runnable {
    override fun run() {
        Logger2.debug("ServiceIdConfigManager", "load local service config: none bundled, map " + configManager.serviceIdMap)
    }
}
