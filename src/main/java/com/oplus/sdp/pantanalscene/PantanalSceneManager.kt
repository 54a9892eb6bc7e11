package com.oplus.sdp.pantanalscene

import android.content.Context
import com.google.gson.Gson
import com.oplus.contextaware.base.pantanal.scene.bean.CloudSceneConfig
import com.oplus.sdp.crypto.ContextHolder
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.crypto.MdpSceneUtils
import com.oplus.sdp.scene.SceneConfigManager

/**
 * Holds the Pantanal scene config: the cloud scenes of scene-config.json (the MDP download when it
 * is newer, else the bundled asset), put into the scene map by scene id.
 */
class PantanalSceneManager private constructor() {
    @Volatile
    var context: Context? = null

    /** Version of the config last taken; only a newer one replaces the scenes. */
    var version = 0L

    fun loadConfig() {
        val json = MdpSceneUtils.loadScene(if (ContextHolder.isPad()) "scene-config#PAD.json" else "scene-config.json")
        val config = if (json.isBlank()) null else runCatching {
            Gson().fromJson(json, CloudSceneConfig::class.java)
        }.onFailure {
            Logger2.error("GsonExtensions", "fromJson ${CloudSceneConfig::class.java} error:$it")
        }.getOrNull()
        synchronized(this) {
            if (config == null || config.version <= version) {
                Logger2.debug("PantanalSceneManager", "loadConfig: no newer scene config than $version")
                return
            }
            val sceneMap = SceneConfigManager.lazyInstance.value.sceneMap
            config.sceneEntryList?.forEach { sceneMap[it.sceneId] = it }
            version = config.version
            Logger2.debug("PantanalSceneManager", "loadConfig: version $version, scenes ${sceneMap.keys}")
        }
    }

    companion object {
        @JvmField
        val instanceLazy: Lazy<PantanalSceneManager> = lazy { PantanalSceneManager() }
    }
}
