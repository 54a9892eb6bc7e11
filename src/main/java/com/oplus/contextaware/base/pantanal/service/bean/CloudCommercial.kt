package com.oplus.contextaware.base.pantanal.service.bean

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

/**
 * Description 一方动作结构
 *
 * Visibility public
 *
 */
@Keep
data class CloudCommercial(
    @b("intent_id")
    val intentId: Long,
    // 意图id
    @b("action")
    val action: String,
    // 动作字符串
)
