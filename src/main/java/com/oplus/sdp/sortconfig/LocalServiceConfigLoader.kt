package com.oplus.sdp.sortconfig

import android.content.Context
import com.google.gson.Gson
import com.oplus.contextaware.base.pantanal.service.bean.CloudServiceConfig
import com.oplus.contextaware.sort.ServiceIdConfigManager
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.mdp2.MdpUtils

/**
 * Loads the service config (pantanal-service: the MDP download when there is one, else the bundled
 * asset) into the manager's service id to package map, at start and after each download.
 */
class LocalServiceConfigLoader(val configManager: ServiceIdConfigManager, val context: Context) : Runnable {
    override fun run() {
        val json = MdpUtils.readFileAsString(null, "pantanal-service")
        val config = if (json.isNullOrBlank()) null else runCatching {
            Gson().fromJson(json, CloudServiceConfig::class.java)
        }.onFailure {
            Logger2.error("GsonExtensions", "fromJson ${CloudServiceConfig::class.java} error:$it")
        }.getOrNull()
        if (config?.cloudServiceList == null) {
            Logger2.debug("ServiceIdConfigManager", "load local service config: none")
            return
        }
        synchronized(configManager.serviceIdToPackage) {
            configManager.serviceIdToPackage.clear()
            config.cloudServiceList.forEach { configManager.serviceIdToPackage[it.serviceId] = it.appName }
        }
        Logger2.debug("ServiceIdConfigManager", "load local service config: version ${config.version}, " + configManager.serviceIdToPackage)
    }
}
