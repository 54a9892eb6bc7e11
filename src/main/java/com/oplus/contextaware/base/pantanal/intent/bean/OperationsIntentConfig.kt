/*
 * Holds a Gson-parsed version number and the Long values read from JSON key "intent_list".
 */
package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OperationsIntentConfig(
    @SerializedName("version")
    val version: Long,
    @SerializedName("intent_list")
    val cloudIntentList: List<Long>
)
