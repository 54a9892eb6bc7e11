/*
 * Holds one simulated intent as a Gson-mapped record. It has four constructor properties plus
 * mutable body fields, each bound to a JSON key by SerializedName, and a companion of source,
 * state, type, operation and service-selection codes. The hand-written equals, hashCode and
 * toString use only the four constructor properties. So two instances that differ only in body
 * fields such as sceneId or finalScore compare equal and hash alike.
 */
package com.oplus.contextaware.base.scene.simulate

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops the shrinker from removing or renaming the class and its fields, which Gson's
 * reflective mapping by field name relies on.
 */
@Keep
public data class SimuPantanalIntent(
    @SerializedName("intent_id")
    val intentId: Long,
    @SerializedName("policy_name")
    var policyName: String,
    @SerializedName("intent_src")
    var intentSrc: Int,
    @SerializedName("force_rebuild_seedling")
    var forceRebuildSeedling: Boolean,
) {
    @SerializedName("intent_position")
    var intentPosition: Int = 0

    /**
     * Its JSON key is camel-case, unlike the snake_case keys of the other fields, so input that
     * spells it intent_type leaves it null.
     */
    @SerializedName("intentType")
    var intentType: String? = null

    @SerializedName("is_scene_focus")
    var isSceneFocus: Boolean = false

    @SerializedName("is_support_multi_instance")
    var isSupportMultiInstance: Boolean = false

    @SerializedName("scene_id")
    var sceneId: Long? = null

    @SerializedName("service_id")
    var serviceId: String? = null

    @SerializedName("sortable")
    var sortable = false

    /**
     * Starts at OPERATION_DEFAULT (-1), which is distinct from the add (0) and delete (1) codes
     * below.
     */
    @SerializedName("operation")
    var operation = OPERATION_DEFAULT

    @SerializedName("intent_level")
    var intentLevel: String = ""

    @SerializedName("final_score")
    var finalScore: Float = -1f

    @SerializedName("service_instance_id")
    var serviceInstanceId = ""

    public companion object {
        const val EXPIRE_TIME: Long = 240
        const val EXTRA_KEY_INTENT = "intent"
        const val EXTRA_KEY_POLICYNAME = "policyName"
        const val EXTRA_KEY_SERVICE_ID = "service_id"
        const val EXTRA_KEY_SUB_CODE = "subCode"
        const val EXTRA_KEY_TRACE_MSG_TYPE = "traceMsgType"
        const val FLAG_TYPE_22_DOUBLE_COMBINE_FIRST = 1
        const val INTENT_FROM_CLOUD = 1
        const val INTENT_FROM_DT_DECISION = 4

        /** 惯常意图 */
        const val INTENT_FROM_DT_USER_HABIT = 2
        const val INTENT_FROM_GUARANTEED = 3
        const val INTENT_FROM_RULE = 0

        /**
         * 新增
         */
        const val INTENT_STATE_NEW = 0

        /**
         * 有变化
         */
        const val INTENT_STATE_UPDATE = 1

        /**
         * 没有变化
         */
        const val INTENT_STATE_UNCHANGED = 2

        const val INTENT_TYPE_COMMON = "common"
        const val INTENT_TYPE_DEFAULT = "default"
        const val INTENT_TYPE_PERSONAL = "personal"
        const val KEEP_TOP_SCORE_DROP_OTHER = 0

        /** 意图历史列表最大长度  */
        const val MAX_DECISION_HISTORY_LIST_LENGTH = 3
        const val OPERATION_ADD_INTENT = 0
        const val OPERATION_DEFAULT = -1
        const val OPERATION_DELETE_INTENT = 1

        const val SCENE_INTENT_DEFAULT = "default"
        const val SCENE_INTENT_MASTER = "master"
        const val SCENE_INTENT_SLAVE_GENERAL = "slave"
        const val SERVICE_ID_FROM_CLOUD = 5
        const val SERVICE_ID_FROM_HABIT = 3
        const val SERVICE_ID_FROM_HABIT_INTENT = 2
        const val SERVICE_ID_FROM_RANDOM = 4
        const val SERVICE_ID_FROM_RULE = 0
        const val SERVICE_ID_FROM_UMS_ONLY = 1

        /** 按习惯选择服务实例 */
        const val SERVICE_SELECT_FROM_HABIT = 0

        /** 使用加权选择策略选择服务实例 */
        const val SERVICE_SELECT_FROM_WEIGHT = 1
        const val TAG = "PantanalIntent"
    }

    /**
     * Checks identity, then type, then the four constructor properties in order, and returns false
     * at the first mismatch; body fields are never compared.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SimuPantanalIntent) {
            return false
        }
        val intent = other
        if (intentId != intent.intentId) {
            return false
        }
        if (policyName != intent.policyName) {
            return false
        }
        if (intentSrc != intent.intentSrc) {
            return false
        }
        return forceRebuildSeedling == intent.forceRebuildSeedling
    }

    /**
     * Folds the same four properties with the usual multiply-by-31 step, matching equals; changing
     * a body field leaves the hash unchanged.
     */
    public override fun hashCode(): Int {
        var result = intentId.hashCode()
        result = result * 31 + policyName.hashCode()
        // intentSrc is an Int, so its value is added directly instead of calling hashCode.
        result = result * 31 + intentSrc
        result = result * 31 + forceRebuildSeedling.hashCode()
        return result
    }

    public override fun toString(): String {
        return "SimuPantanalIntent(intentId=" + intentId + ", policyName=" + policyName + ", intentSrc=" + intentSrc + ", forceRebuildSeedling=" + forceRebuildSeedling + ')'
    }
}
