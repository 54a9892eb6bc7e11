package com.oplus.contextaware.base.pantanal.scene.bean

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

/**
 * Description 各场景意图过滤列表结构
 *
 * Visibility public
 *
 */
@Keep
data class SceneFilter(
    @b("intent_id")
    val intentId: Long,
    // 意图ID
    @b("policy_list")
    val policyList: List<String>?,
    // 过滤策略列表
)
