/*
 * A JSON-mapped record of one intent's settings: its identity, domain, scores and probability
 * thresholds, protection policy, and duplicate-drop and service-selection options. The companion
 * object builds one shared DEFAULT instance with placeholder strings, sentinel policies and the
 * constructor's default values for the optional fields. equals and hashCode are written out by
 * hand over all 33 constructor properties. Floats are compared with compareTo, and hashCode folds
 * in the same properties, so instances that are equal always hash alike.
 */
package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the class. Each SerializedName gives the
 * JSON key that a JSON mapper reads and writes for that property, whatever the Kotlin name is. The
 * default values on the later parameters apply only when this constructor is called from Kotlin.
 */
@Keep
data class CloudIntent(
    @SerializedName("intent_id")
    val intentId: Long,
    @SerializedName("policy_name")
    var policyName: String,
    @SerializedName("action")
    val action: String,
    @SerializedName("domain")
    val domain: String,
    @SerializedName("sub_domain")
    val subDomain: String,
    @SerializedName("default_score")
    var defaultScore: Float,
    @SerializedName("sortable")
    val sortable: Boolean,
    @SerializedName("params_from_user_policy")
    var paramsFromUserPolicy: ParamsFromUserPolicy,
    @SerializedName("sort_related_id")
    val sortRelatedId: Long,
    @SerializedName("add_related_id")
    val addRelatedId: Long,
    @SerializedName("protect_enable")
    val protectEnable: Boolean,
    @SerializedName("protect_policy")
    val protectPolicy: ProtectPolicy,
    @SerializedName("add_min_prob")
    val addMinProb: Float,
    @SerializedName("prob_adj")
    val probAdj: Float,
    @SerializedName("remove_trigger_value")
    val removeTriggerValue: Float,
    @SerializedName("algorithm_time_rule")
    val algorithmTimeRule: List<String>,
    @SerializedName("rule_remove_by_algorithm")
    val ruleRemoveByAlgorithm: Boolean,
    @SerializedName("cannot_reduce_recommend")
    var cannotReduceRecommend: Boolean = false,
    @SerializedName("reduce_replace_key")
    val reduceReplaceKey: String? = null,
    @SerializedName("drop_repeat_key")
    var dropRepeatKey: String? = null,
    @SerializedName("drop_repeat_policy")
    var dropRepeatMode: Int = -1,
    @SerializedName("drop_repeat_key_list")
    var dropRepeatKeyList: List<Long>? = null,
    @SerializedName("is_unrecoverable")
    val isUnrecoverable: Boolean = false,
    @SerializedName("service_select_policy")
    var serviceSelectPolicy: Int = 0,
    @SerializedName("service_select_weight")
    var serviceSelectWeight: Map<String, Float>? = null,
    @SerializedName("attenuationType")
    val attenuationType: String? = null,
    @SerializedName("attenuationFunc")
    val attenuationFunc: String? = null,
    @SerializedName("deleteKey")
    val deleteKey: String? = null,
    @SerializedName("position")
    val position: String? = null,
    @SerializedName("show_type")
    val showType: Int? = null,
    @SerializedName("show_type_ex")
    val showTypeEx: Int? = null,
    @SerializedName("intent_feedback_type")
    val intentFeedbackType: Int? = -1,
    @SerializedName("params_from_habit")
    val paramsFromHabit: String? = null,
) {
    // Holds fixed instances, so every caller reading DEFAULT gets the same object and not a fresh
    // copy.
    companion object {
        /**
         * Puts -1 in every slot, as single-element lists holding -1f or as plain ints. The lists
         * are mutable and this one instance is referenced by DEFAULT, so changing them changes
         * DEFAULT for all readers.
         */
        private val DEFAULT_USER_POLICY =
            ParamsFromUserPolicy(
                mutableListOf(-1f),
                -1,
                mutableListOf(-1f),
                -1,
                mutableListOf(-1f),
                -1,
                mutableListOf(-1f),
                mutableListOf(-1f),
            )

        /**
         * A single ProtectPolicy instance, shared by DEFAULT in the same way.
         */
        private val DEFAULT_PROTECT_POLICY = ProtectPolicy(0, 7, 3, 70, 10, 20)

        /**
         * JvmStatic adds a static getter on CloudIntent itself, so Java code can read DEFAULT
         * without going through the Companion object.
         */
        @JvmStatic
        val DEFAULT =
            with(DEFAULT_USER_POLICY) {
                // Arguments are positional and follow the constructor order. The fields left out
                // take their declared defaults: cannotReduceRecommend false, dropRepeatMode -1,
                // serviceSelectPolicy 0, intentFeedbackType -1 and null for the rest. Several of
                // those fields are var, so assigning to them on DEFAULT changes the one shared
                // instance.
                CloudIntent(
                    0L,
                    "unknown_policy",
                    "unknown_action",
                    "unknown_domain",
                    "unknown_sub_domain", -1f,
                    true,
                    this,
                    0L,
                    0L,
                    true,
                    DEFAULT_PROTECT_POLICY,
                    0.4f,
                    1.0f,
                    0.2f,
                    emptyList(),
                    false,
                )
            }
    }

    // Floats are compared with compareTo, not ==. Two NaN scores therefore count as equal, and 0f
    // and -0f count as different. This matches Float.hashCode, so equal objects keep equal hashes.
    override fun equals(other: Any?): Boolean {
        // Returns early when both references point to the same object, which skips the
        // field-by-field walk.
        if (this === other) return true
        // The data class is final, so the type check here means exactly CloudIntent.
        if (other !is CloudIntent) return false

        if (intentId != other.intentId) return false
        if (policyName != other.policyName) return false
        if (action != other.action) return false
        if (domain != other.domain) return false
        if (subDomain != other.subDomain) return false
        if (defaultScore.compareTo(other.defaultScore) != 0) return false
        if (sortable != other.sortable) return false
        if (paramsFromUserPolicy != other.paramsFromUserPolicy) return false
        if (sortRelatedId != other.sortRelatedId) return false
        if (addRelatedId != other.addRelatedId) return false
        if (protectEnable != other.protectEnable) return false
        if (protectPolicy != other.protectPolicy) return false
        if (addMinProb.compareTo(other.addMinProb) != 0) return false
        if (probAdj.compareTo(other.probAdj) != 0) return false
        if (removeTriggerValue.compareTo(other.removeTriggerValue) != 0) return false
        // List equality compares element by element, in order, so the same time rules listed in a
        // different order are not equal.
        if (algorithmTimeRule != other.algorithmTimeRule) return false
        if (ruleRemoveByAlgorithm != other.ruleRemoveByAlgorithm) return false
        if (cannotReduceRecommend != other.cannotReduceRecommend) return false
        if (reduceReplaceKey != other.reduceReplaceKey) return false
        if (dropRepeatKey != other.dropRepeatKey) return false
        if (dropRepeatMode != other.dropRepeatMode) return false
        // Two null lists count as equal. A null list and an empty list do not.
        if (dropRepeatKeyList != other.dropRepeatKeyList) return false
        if (isUnrecoverable != other.isUnrecoverable) return false
        if (serviceSelectPolicy != other.serviceSelectPolicy) return false
        if (serviceSelectWeight != other.serviceSelectWeight) return false
        if (attenuationType != other.attenuationType) return false
        if (attenuationFunc != other.attenuationFunc) return false
        if (deleteKey != other.deleteKey) return false
        if (position != other.position) return false
        if (showType != other.showType) return false
        if (showTypeEx != other.showTypeEx) return false
        // The default -1 and null are different values here, so an intent created with the default
        // is not equal to one whose intentFeedbackType is null.
        if (intentFeedbackType != other.intentFeedbackType) return false
        if (paramsFromHabit != other.paramsFromHabit) return false

        return true
    }

    // Uses the 31-multiplier scheme over the same properties, in the same order, as equals. Int
    // overflow wraps silently, and changing the order changes every hash. For example, intentId 1L
    // gives a starting result of 1, and a policyName of "a" (hash 97) then makes it 31*1+97 = 128.
    override fun hashCode(): Int {
        var result = intentId.hashCode()
        result = 31 * result + policyName.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + domain.hashCode()
        result = 31 * result + subDomain.hashCode()
        result = 31 * result + defaultScore.hashCode()
        result = 31 * result + sortable.hashCode()
        result = 31 * result + paramsFromUserPolicy.hashCode()
        result = 31 * result + sortRelatedId.hashCode()
        result = 31 * result + addRelatedId.hashCode()
        result = 31 * result + protectEnable.hashCode()
        result = 31 * result + protectPolicy.hashCode()
        result = 31 * result + addMinProb.hashCode()
        result = 31 * result + probAdj.hashCode()
        result = 31 * result + removeTriggerValue.hashCode()
        result = 31 * result + algorithmTimeRule.hashCode()
        result = 31 * result + ruleRemoveByAlgorithm.hashCode()
        result = 31 * result + cannotReduceRecommend.hashCode()
        // A null nullable field adds 0, so null and an object whose hash is 0 mix in the same way.
        // Only equals tells them apart.
        result = 31 * result + (reduceReplaceKey?.hashCode() ?: 0)
        result = 31 * result + (dropRepeatKey?.hashCode() ?: 0)
        // Int properties add their own value directly, since an Int's hash is the Int itself.
        result = 31 * result + dropRepeatMode
        result = 31 * result + (dropRepeatKeyList?.hashCode() ?: 0)
        result = 31 * result + isUnrecoverable.hashCode()
        result = 31 * result + serviceSelectPolicy
        result = 31 * result + (serviceSelectWeight?.hashCode() ?: 0)
        result = 31 * result + (attenuationType?.hashCode() ?: 0)
        result = 31 * result + (attenuationFunc?.hashCode() ?: 0)
        result = 31 * result + (deleteKey?.hashCode() ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (showType?.hashCode() ?: 0)
        result = 31 * result + (showTypeEx?.hashCode() ?: 0)
        // The default -1 adds -1 here, while null adds 0, which keeps the hash in line with how
        // equals treats these two values.
        result = 31 * result + (intentFeedbackType?.hashCode() ?: 0)
        result = 31 * result + (paramsFromHabit?.hashCode() ?: 0)
        return result
    }
}
