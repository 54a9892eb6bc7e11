/*
 * Wraps a versioned list of scene intents; the JSON key intent_list fills cloudSceneIntentList.
 */
package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CloudSceneIntentConfig(

    @SerializedName("version")
    val version: Long,

    @SerializedName("intent_list")
    val cloudSceneIntentList: List<CloudSceneIntent>
)
