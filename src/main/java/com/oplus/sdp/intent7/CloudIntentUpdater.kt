package com.oplus.sdp.intent7

import android.content.Context
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.crypto.Logger2
import java.io.File

/**
 * Reads an intent config file that the cloud delivered to destPath and hands its text to the
 * manager, which applies it when its version is newer, and keeps an applied one.
 */
internal class CloudIntentUpdater(private val manager: IntentConfigManager, private val destPath: String) : Runnable {
    override fun run() {
        val file = File(destPath)
        if (!file.exists()) {
            Logger2.error("PantanalIntentManager", "updateIntentConfigFromCloud, file not exists: $destPath")
            return
        }
        val json = file.readText()
        // An applied download is kept where getCloudIntentConfig and the next start read it
        // (IntentConfigManager's PRIVIOUS_PREFERENCES and KEY_DOWNLOAD_CONFIG_JSON_STR).
        if (manager.updateIntentConfig(json)) {
            SdpApplication.appContext.getSharedPreferences("intent_config_preferences", Context.MODE_PRIVATE).edit()
                .putString("key_download_config_json_str", json).apply()
        }
    }
}
