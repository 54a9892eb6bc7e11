package com.oplus.metis.v2.scene

import androidx.annotation.Keep
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent
import com.oplus.sdp.y8.b

/**
 * Kept from shrinking; intentList is non-null, though it may be empty.
 */
@Keep
data class SingleCardSceneConfig(
    @b("version") val version: Int,
    @b("intent_list") val intentList: List<PantanalIntent>
)
