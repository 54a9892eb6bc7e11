package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

/**
 * Both fields are non-null with no defaults; the intent list holds Long ids.
 */
@Keep
data class OperationsIntentConfig(
    @b("version")
    val version: Long,
    @b("intent_list")
    val cloudIntentList: List<Long>
)
