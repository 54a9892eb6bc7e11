/*
 * Pairs a version string with the intent subscription settings read from JSON.
 */
package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CloudAssistantConfig(
    @SerializedName("version")
    val version: String,

    @SerializedName("intent_subscribe")
    val intentSubscribe: IntentSubscribe
)
