package com.oplus.sdp.cardsettings

import android.content.ContentResolver
import android.net.Uri
import com.oplus.sdp.apprecommend2.IntentSwitchManager
import com.oplus.sdp.crypto.Logger2

/**
 * The card settings the negative screen keeps in its settings provider (the same provider that
 * holds personal_privacy_status). Each setting is read at contentUri/<key>.
 */
object CardSettingsProvider {
    @JvmField
    val contentUri: Uri = Uri.parse("content://" + IntentSwitchManager.personalPrivacyUri.authority)

    /** The value stored under [key], or null when the provider or the key is absent. */
    @JvmStatic
    fun getString(resolver: ContentResolver?, key: String): String? {
        if (resolver == null) {
            return null
        }
        return try {
            resolver.query(Uri.withAppendedPath(contentUri, key), null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        } catch (e: Exception) {
            Logger2.warn("CardSettingsProvider", "getString $key fail: $e")
            null
        }
    }
}
