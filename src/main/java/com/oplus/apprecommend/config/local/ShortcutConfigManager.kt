package com.oplus.apprecommend.config.local

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.oplus.metis.dmp.JsonFileReader
import com.oplus.sdp.crypto.Logger2

/**
 * The local app shortcut configuration: which packages take part in shortcut recommendation and
 * their service ids. It is read once from the assets file app-shortcut-config.json (a JSON array
 * of AppShortcutConfigInfo); an absent or malformed file gives an empty list.
 */
class ShortcutConfigManager private constructor() {

    private val loadedConfigInfos: List<AppShortcutConfigInfo> by lazy { load() }

    fun getConfigInfos(): List<AppShortcutConfigInfo> = loadedConfigInfos

    private fun load(): List<AppShortcutConfigInfo> {
        val json = JsonFileReader.readAssetsFile(CONFIG_FILE)
        if (json.isNullOrEmpty()) {
            Logger2.warn(TAG, "shortcut config is empty")
            return emptyList()
        }
        return try {
            Gson().fromJson<List<AppShortcutConfigInfo>>(json, object : TypeToken<List<AppShortcutConfigInfo>>() {}.type)
                ?: emptyList()
        } catch (e: JsonParseException) {
            Logger2.error(TAG, "load shortcut config error: " + e.message)
            emptyList()
        }
    }

    companion object {
        private const val TAG = "ShortcutConfigManager"
        private const val CONFIG_FILE = "app-shortcut-config.json"

        val instance: ShortcutConfigManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ShortcutConfigManager() }
    }
}
