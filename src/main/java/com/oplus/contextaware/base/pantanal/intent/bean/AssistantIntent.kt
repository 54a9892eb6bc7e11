/*
 * Models one intent instance keyed by intent id, policy name and source, with field names mapped
 * to JSON keys through Gson annotations. On construction, the init block fetches the configured
 * intent for that id and policy from IntentConfigManager and copies its action, default score,
 * domain and sub-domain.
 */
package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.oplus.sdp.intent7.IntentConfigManager
import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality, hashCode and copy cover only intentId, policyName and intentSrc, so
 * instances differing only in body fields compare equal.
 */
@Keep
data class AssistantIntent(
    @SerializedName("intent_id")
    val intentId: Long,

    @SerializedName("policy_name")
    var policyName: String,

    @SerializedName("intent_src")
    var intentSrc: Int
) {
    @SerializedName("action")
    var action: String

    @SerializedName("domain")
    var domain: String

    @SerializedName("sub_domain")
    var subDomain: String

    /**
     * Holds -1 only until the init block overwrites it with the configured score.
     */
    @SerializedName("default_score")
    var defaultScore = -1f

    /**
     * Stamped in wall-clock milliseconds when the object is built.
     */
    @SerializedName("create_time")
    var createTime = System.currentTimeMillis()

    @SerializedName("expire_time")
    var expireTime = -1L

    @SerializedName("service_id")
    var serviceId: String? = null

    @SerializedName("params_from_service")
    var paramsFromService: String? = null

    @SerializedName("intentType")
    var intentType: String? = null

    @SerializedName("operation")
    var operation = -1

    init {
        // Take action, score and domains from the configured intent with this id and policy
        val intentItem = IntentConfigManager.instance.getIntent(intentId, policyName)
        action = intentItem.action
        defaultScore = intentItem.defaultScore
        domain = intentItem.domain
        subDomain = intentItem.subDomain
    }
}
