package com.oplus.sdp.tag

import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.crypto.PreferenceUtils

/**
 * Keeps the current operation tag, for example a ticket status a travel event sets, and the time
 * it expires ("operation_tag", "operation_tag_expire_time"), in the app's preferences: each entry
 * is stored under its key, a null value as null.
 */
object OperationTagUtils {

    @JvmStatic
    fun updateOperationTag(tags: Map<String, String?>) {
        val context = SdpApplication.instance ?: return
        tags.forEach { (key, value) ->
            PreferenceUtils.putString2(context, key, value)
        }
    }
}
