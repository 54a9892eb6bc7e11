/*
 * Holds one intent record: ten constructor properties that identify it and decide equality, plus
 * mutable body properties carrying scene, display and timing details. equals and hashCode compare
 * exactly those ten constructor values in the same order. Two instances that differ only in body
 * properties such as isExited or sceneScore are therefore equal and hash alike. Because source,
 * policyName, serviceId, repeatable and sceneId are var, changing them alters the equality and
 * hash of an instance already held in a hash-based collection.
 */
package com.oplus.contextaware.intent.interfaces.adapters.dto

import androidx.annotation.Keep

@Keep
data class IntentDTO(val intentId : Long, var source : Int,
                     val ownerId : String, val action : String,
                     var policyName : String,  var serviceId : String? = null,
                     val sendExitedIntent : Boolean, var repeatable : Boolean,
                     val type : Int, var sceneId : Long? = null
                    ) {

    /**
     * Shorthand constructor: intentId becomes -1, source 0, policyName and serviceId empty
     * strings, both flags false and sceneId null. serviceId ends up as an empty string rather than
     * the primary default of null, so such an instance is not equal to one built with that
     * default.
     */
    constructor(_ownerId : String, _action : String, _intentType : Int) : this(
            -1L,
            0,
            _ownerId,
            _action,
            "",
            "",
            false,
            false,
            _intentType,
            null)

    /**
     * Properties declared in the body are outside the data-class generated copy and componentN
     * functions, so copy() resets them to these defaults.
     */
    var isExited = false
    var intentType: String? = null
    var businessData: String? = null
    var rule: String? = null
    var position: String? = null
    var sceneScore = -1.0f
    var serviceInstanceId: String? = null
    var settingsPreference: String? = null
    var level = 0
    var maxClickTimes = 0
    var maxExposureTimes = 0
    var isPantanal22Flag = false
    var sceneFlag = ""
    var isSupportMultiInstance = false
    var sceneInstanceId = ""
    var dropRepeatPriority = "0"
    var dropRepeatScore = "0"
    var fulfillTimestamp = 0L
    var forceRebuildSeedling = false
    var delayRemoveTimestamp = 0L
    var sceneFunc = 0
    var cardOptions: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntentDTO) return false
        if (this.intentId != other.intentId) return false
        if (this.source != other.source) return false
        if (this.ownerId != other.ownerId) return false
        if (this.action != other.action) return false
        if (this.policyName != other.policyName) return false
        if (this.serviceId != other.serviceId) return false
        if (this.sendExitedIntent != other.sendExitedIntent) return false
        if (this.repeatable != other.repeatable) return false
        if (this.type != other.type) return false
        if (this.sceneId != other.sceneId) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same ten values as equals with the 31 multiplier; a null serviceId or sceneId
        // contributes 0, and each Boolean adds 1231 for true or 1237 for false.
        var result = java.lang.Long.hashCode(this.intentId)
        result = 31 * result + this.source
        result = 31 * result + this.ownerId.hashCode()
        result = 31 * result + this.action.hashCode()
        result = 31 * result + this.policyName.hashCode()
        result = 31 * result + (this.serviceId?.hashCode() ?: 0)
        result = 31 * result + sendExitedIntent.hashCode()
        result = 31 * result + repeatable.hashCode()
        result = 31 * result + this.type
        result = 31 * result + (this.sceneId?.hashCode() ?: 0)

        return result
    }

    override fun toString() : String {
        // Prints all ten constructor values but only some body properties; intentType,
        // businessData, rule, cardOptions, sceneFlag, sceneInstanceId and the click, exposure and
        // drop-repeat fields, among others, are left out.
        return "IntentDTO=[sceneId=" + sceneId + ", intentId=" + intentId +
                ", isExited=" + isExited + ", source=" + source + ", ownerId=" +
                ownerId + ", action=" + action + ", policyName=" + policyName + ", serviceId=" +
                serviceId + ", sendExitedIntent=" + sendExitedIntent + ", repeatable=" +
                repeatable + ", sceneScore=" + sceneScore + ", position=" + position + ", level=" +
                level + ", type=" + type + ", serviceInstanceId=" + serviceInstanceId +
                ", isSupportMultiInstance=" + isSupportMultiInstance +
                ", settingsPreference=" + settingsPreference + ", fulfillTimestamp=" +
                fulfillTimestamp + "]"
    }

    companion object {
        const val INTENT_TYPE_CUSTOM = 0x2
        const val INTENT_TYPE_CORE = 0x1
    }
}
