package com.oplus.contextaware.base.pantanal.service.bean

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

/**
 * Description 负一屏持续关注文件结构
 *
 * Visibility public
 *
 */
@Keep
data class NegativeScreenAttentionContent(
    @b("intent_id")
    val intentId: Long,
    // 意图id
    @b("policy_name")
    val policyName: String,
    // 策略名字
)
