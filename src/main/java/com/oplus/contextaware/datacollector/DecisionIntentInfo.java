/*
 * Holds one intent decision record (intent id, policy name, scene id, remove cause, service id and
 * service instance id) in a form Gson can map to and from JSON. The second constructor fills
 * selected arguments with defaults and then delegates to the first. Getters and setters give
 * direct access to the fields with no checks. The class also declares a set of INTENT_* int
 * constants.
 */
package com.oplus.contextaware.datacollector;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public class DecisionIntentInfo {
    /**
     * Single instance of the empty Companion class; it carries no state.
     */
    public static final Companion Companion = new Companion();
    public static final int INTENT_CARD_CANCEL = 0;
    public static final int INTENT_CLICK_DELAY_REMOVE_CAUSE = 9;
    public static final int INTENT_EXPIRED = 1;
    public static final int INTENT_HOST_DIES_REMOVE_CAUSE = 11;
    public static final int INTENT_MULTI_CAUSE = 8;
    public static final int INTENT_OTHER_CAUSE = 7;
    public static final int INTENT_REDUCE_RECOMMEND = 3;
    public static final int INTENT_REMOVE_ORDER = 5;
    public static final int INTENT_SCENE_INTENT_CANCEL = 13;
    public static final int INTENT_SERVICE_LOAD_FAIL = 4;
    public static final int INTENT_SHOW_DELAY_REMOVE_CAUSE = 10;
    public static final int INTENT_SUBDOMAIN_SWITCH_OFF = 6;
    public static final int INTENT_USER_BEHAVIOR = 2;
    @SerializedName("mIntentId")
    private long mIntentId;
    @SerializedName("mPolicyName")
    private String mPolicyName;
    @SerializedName("mSceneId")
    private long mSceneId;
    @SerializedName("mRemoveCause")
    private int mRemoveCause;
    @SerializedName("mServiceId")
    private String mServiceId;
    @SerializedName("mServiceInstanceId")
    private String mServiceInstanceId;

    public DecisionIntentInfo(long mIntentId, String mPolicyName, long mSceneId, int mRemoveCause, String mServiceId, String mServiceInstanceId) {
        this.mIntentId = mIntentId;
        this.mPolicyName = mPolicyName;
        this.mSceneId = mSceneId;
        this.mRemoveCause = mRemoveCause;
        this.mServiceId = mServiceId;
        this.mServiceInstanceId = mServiceInstanceId;
    }

    // Default-arguments constructor: each set bit in mask makes the matching argument take its default.
    public DecisionIntentInfo(long mIntentId, String mPolicyName, long mSceneId, int mRemoveCause, String mServiceId, String mServiceInstanceId, int mask, DefaultConstructorMarker marker) {
        // Only bits 4, 8, 16 and 32 are tested, so intent id and policy name are always taken as
        // passed. For example, mask 48 (16 + 32) keeps mSceneId and mRemoveCause, sets mServiceId
        // to the empty string and sets mServiceInstanceId to null. The marker argument is never
        // read.
        this(mIntentId, mPolicyName, (mask & 4) != 0 ? 0 : mSceneId, (mask & 8) != 0 ? 0 : mRemoveCause, (mask & 16) != 0 ? "" : mServiceId, (mask & 32) != 0 ? null : mServiceInstanceId);
    }

    /**
     * These accessors read and replace fields directly; nothing rejects null strings or checks the
     * numeric values.
     */
    public final long getMIntentId() {
        return this.mIntentId;
    }

    public final String getMPolicyName() {
        return this.mPolicyName;
    }

    public final int getMRemoveCause() {
        return this.mRemoveCause;
    }

    public final long getMSceneId() {
        return this.mSceneId;
    }

    public final String getMServiceId() {
        return this.mServiceId;
    }

    public final String getMServiceInstanceId() {
        return this.mServiceInstanceId;
    }

    public final void setMIntentId(long mIntentId) {
        this.mIntentId = mIntentId;
    }

    public final void setMPolicyName(String mPolicyName) {
        this.mPolicyName = mPolicyName;
    }

    public final void setMRemoveCause(int mRemoveCause) {
        this.mRemoveCause = mRemoveCause;
    }

    public final void setMSceneId(long mSceneId) {
        this.mSceneId = mSceneId;
    }

    public final void setMServiceId(String mServiceId) {
        this.mServiceId = mServiceId;
    }

    public final void setMServiceInstanceId(String mServiceInstanceId) {
        this.mServiceInstanceId = mServiceInstanceId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"mIntentId\"=");
        sb.append(this.mIntentId);
        sb.append(", \"mPolicyName\"=\"");
        sb.append(this.mPolicyName);
        sb.append("\", \"mSceneId\"=\"");
        sb.append(this.mSceneId);
        sb.append(", \"mRemoveCause\"=\"");
        sb.append(this.mRemoveCause);
        sb.append(", \"mServiceId\"=\"");
        sb.append(this.mServiceId);
        sb.append(", \"mServiceInstanceId\"=\"");
        sb.append(this.mServiceInstanceId);
        sb.append("\"}");
        return sb.toString();
    }

    /**
     * Empty class paired with the static Companion field; it has no members.
     */
    public static final class Companion {
    }
}
