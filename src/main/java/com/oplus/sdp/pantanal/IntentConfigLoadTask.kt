package com.oplus.sdp.pantanal

import com.oplus.sdp.intent7.IntentConfigManager
import com.oplus.sdp.mdp2.MdpUtils

/**
 * Loads the intent configuration of cloud_intent_config.json (the MDP download when there is one,
 * else the bundled asset), then the kept cloud download, into the manager; an older or equal
 * version is skipped by the manager.
 */
class IntentConfigLoadTask(private val manager: IntentConfigManager) : Runnable {
    override fun run() {
        manager.updateIntentConfig(MdpUtils.readFileAsString(null, "cloud_intent_config.json"))
        // Then the cloud download kept by CloudIntentUpdater, applied only when it is newer.
        manager.updateIntentConfig(manager.getDownloadedIntentConfig())
    }
}
