package com.oplus.sdp.intent7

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
        manager.updateDownloadedIntentConfig(file.readText())
    }
}
