/*
 * Records that an intent was copied from a source intent id and policy name to a destination
 * intent id and policy name. The object is mapped by Gson and has plain getters and setters.
 */
package com.oplus.contextaware.datacollector;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class IntentCopyInfo {
    /**
     * The JSON keys are snake_case and differ from the field names, so JSON for this class must
     * use src_intent_id, src_policy_name, dest_intent_id and dest_policy_name.
     */
    @SerializedName("src_intent_id")
    private long srcIntentId;
    @SerializedName("src_policy_name")
    private String srcPolicyName;
    @SerializedName("dest_intent_id")
    private long destIntentId;
    @SerializedName("dest_policy_name")
    private String destPolicyName;

    /**
     * Stores the arguments as given; nothing checks the ids or rejects null names.
     */
    public IntentCopyInfo(long srcIntentId, String srcPolicyName, long destIntentId, String destPolicyName) {
        this.srcIntentId = srcIntentId;
        this.srcPolicyName = srcPolicyName;
        this.destIntentId = destIntentId;
        this.destPolicyName = destPolicyName;
    }

    public final long getDestIntentId() {
        return this.destIntentId;
    }

    public final String getDestPolicyName() {
        return this.destPolicyName;
    }

    public final long getSrcIntentId() {
        return this.srcIntentId;
    }

    public final String getSrcPolicyName() {
        return this.srcPolicyName;
    }

    public final void setDestIntentId(long destIntentId) {
        this.destIntentId = destIntentId;
    }

    public final void setDestPolicyName(String destPolicyName) {
        this.destPolicyName = destPolicyName;
    }

    public final void setSrcIntentId(long srcIntentId) {
        this.srcIntentId = srcIntentId;
    }

    public final void setSrcPolicyName(String srcPolicyName) {
        this.srcPolicyName = srcPolicyName;
    }
}
