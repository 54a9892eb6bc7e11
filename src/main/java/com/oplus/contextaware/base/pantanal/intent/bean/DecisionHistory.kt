/*
 * Holds one decision-history entry that Gson maps from the keys time, type, code and policy, with
 * companion constants naming the type and result codes.
 */
package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description : 决策历史记录
 */
@Keep
data class DecisionHistory(

    @SerializedName("time")
    val deltaTime: Long,

    // 0：dt本地决策 1：云商分发 2：云端推送
    @SerializedName("type")
    val decisionType: Int,

    // 状态码：0：推荐成功 1：推荐失败
    @SerializedName("code")
    val resultCode: Int,

    // 决策策略id
    @SerializedName("policy")
    val decisionPolicyId: String
) {
    /**
     * TYPE_* constants are the values decisionType takes, and RESULT_CODE_* constants are the
     * values resultCode takes.
     */
    companion object {
        const val TYPE_DT = 0
        const val TYPE_CLOUD_COMMERCE = 1
        const val TYPE_CLOUD = 2
        const val RESULT_CODE_SUCCESS = 0
        const val RESULT_CODE_FAIL = 1
        const val DECISION_POLICY_ID_DEFAULT = ""
    }
}
