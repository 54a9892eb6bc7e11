package com.oplus.contextaware.base.pantanal.service.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description 一方动作结构
 *
 * Visibility public
 *
 */
@Keep
data class CloudCommercial(
    @SerializedName("intent_id")
    val intentId: Long,
    // 意图id
    @SerializedName("action")
    val action: String,
    // 动作字符串
)
