package com.oplus.contextaware.base.pantanal.scene.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description 各场景意图过滤列表结构
 *
 * Visibility public
 *
 */
@Keep
data class SceneFilter(
    @SerializedName("intent_id")
    val intentId: Long,
    // 意图ID
    @SerializedName("policy_list")
    val policyList: List<String>?,
    // 过滤策略列表
)
