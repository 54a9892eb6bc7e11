package com.oplus.sdp.sortconfig

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.oplus.contextaware.sort.model.DataModel
import com.oplus.sdp.cardsettings.CardSettingsProvider
import com.oplus.sdp.crypto.Logger2
import org.json.JSONObject

/**
 * Keeps the services the user picked for group cards (the "group_card_user_selected_config" card
 * setting, a JSON object of group to service id) and re-reads them when the setting changes.
 */
class DefaultServiceDataCollector private constructor() {
    @Volatile
    var context: Context? = null
    var dataModel: DataModel? = null
    var selectServiceIntentMap: Map<String, String>? = null

    /** The user-selected service per group, as last parsed. */
    @Volatile
    var userSelectedServices: Map<String, String> = emptyMap()

    val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            parseSelectConfig(CardSettingsProvider.getString(context?.contentResolver, "group_card_user_selected_config"))
        }
    }

    fun parseSelectConfig(selectConfig: String?) {
        if (selectConfig.isNullOrEmpty()) {
            userSelectedServices = emptyMap()
            return
        }
        try {
            val json = JSONObject(selectConfig)
            val map = HashMap<String, String>()
            for (key in json.keys()) {
                map[key] = json.optString(key)
            }
            userSelectedServices = map
        } catch (e: Exception) {
            Logger2.warn("DefaultServiceDataCollector", "parseSelectConfig fail: $e")
        }
    }

    companion object {
        @JvmField
        val instanceLazy: Lazy<DefaultServiceDataCollector> = lazy { DefaultServiceDataCollector() }
    }
}
