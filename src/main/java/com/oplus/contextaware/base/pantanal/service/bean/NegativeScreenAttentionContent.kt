package com.oplus.contextaware.base.pantanal.service.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description 负一屏持续关注文件结构
 *
 * Visibility public
 *
 */
@Keep
data class NegativeScreenAttentionContent(
    @SerializedName("intent_id")
    val intentId: Long,
    // 意图id
    @SerializedName("policy_name")
    val policyName: String,
    // 策略名字
)
