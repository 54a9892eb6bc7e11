/*
 * Pairs a policy name with a Gson JsonObject of intent parameters; equals and hashCode use both,
 * and JsonObject compares by its members, so two separately parsed but identical parameter sets
 * are equal.
 */
package com.oplus.contextaware.datacollector

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@Keep
public data class ResetIntentInfo(
    @SerializedName("policy_name")
    var policyName: String,
    @SerializedName("intent_params")
    var intentParams: JsonObject,
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ResetIntentInfo) {
            return false
        }
        val prop = other
        if (policyName != prop.policyName) {
            return false
        }
        return intentParams == prop.intentParams
    }

    /**
     * intentParams is a var, so changing it after the object is put in a hash-based collection
     * changes its hash.
     */
    public override fun hashCode(): Int {
        var result = policyName.hashCode()
        result = result * 31 + intentParams.hashCode()
        return result
    }

    public override fun toString(): String {
        return "ResetIntentInfo(policyName=" + policyName + ", intentParams=" + intentParams + ')'
    }
}
