package com.oplus.sdp.intent7

import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.mdp2.MdpUtils

/**
 * Loads the scene experience intents of scene_intent_config.json (the MDP download when there is
 * one, else the bundled asset) into the manager.
 */
class LocalSceneIntentLoader(private val manager: IntentConfigManager) : Runnable {
    override fun run() {
        val json = MdpUtils.readFileAsString(null, "scene_intent_config.json")
        if (json.isNullOrEmpty()) {
            Logger2.debug("PantanalIntentManager", "lodLocalSceneIntentConfig, no scene intent config")
            return
        }
        manager.updateSceneIntentConfig(json)
    }
}
