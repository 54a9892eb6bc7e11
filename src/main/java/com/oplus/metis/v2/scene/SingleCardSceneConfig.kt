/*
 * Versioned config where Gson maps the JSON intent_list array to PantanalIntent objects by the
 * serialized field names.
 */
package com.oplus.metis.v2.scene

import androidx.annotation.Keep
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent
import com.google.gson.annotations.SerializedName

@Keep
data class SingleCardSceneConfig(
    @SerializedName("version") val version: Int,
    @SerializedName("intent_list") val intentList: List<PantanalIntent>
)
