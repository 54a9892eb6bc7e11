/*
 * Mutable record of one context-aware intent. Its identity fields are set in the constructor, and
 * many scene, placement, life-policy and card fields are filled in later; IntentData copies these
 * fields into a PantanalIntent. equals and hashCode use eleven fields, including the mutable
 * intentId, source, policyName, serviceId and sceneId. Changing any of those after the object is
 * stored in a hash set or used as a map key makes it impossible to find there again.
 */
package com.oplus.sdp.intent5;

import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ContextAwareIntent {
    /**
     * Left at 0 unless a caller sets it; it is passed on unchanged by IntentData.
     */
    public long fulfillTimestamp;

    public int sceneFunc;

    /**
     * Starts at -1.0f in the constructor rather than 0.
     */
    public float sceneScore;

    /**
     * Null until a caller sets it; it takes part in equals and hashCode, unlike the other scene
     * fields.
     */
    public Long sceneId;

    public boolean isSupportMultiInstance;

    public String serviceInstanceId;

    public boolean isExited;

    /**
     * IntentData maps "right" to position 1 and every other value, null included, to 0.
     */
    public String position;

    public int level;

    public String note;

    /**
     * When this is "SUBSTITUDE" or "SUBSTITUTE", IntentData sends source 3 in place of the source
     * field.
     */
    public String policyName;

    public String serviceId;

    public long intentId;

    public int source;

    /**
     * The three lifePolicy fields go together into a DynamicLifePolicy, in the order duration,
     * type, retry.
     */
    public int lifePolicyRetry;

    public int lifePolicyType;

    public long lifePolicyDuration;

    public final int priority;

    public final boolean sendExitedIntent;

    public final boolean repeatable;

    public String businessData;

    public String sceneInstanceId;

    public boolean forceRebuildSeedling;

    /**
     * Both dropRepeat fields start as the string "0", not null.
     */
    public String dropRepeatPriority;

    public String dropRepeatScore;

    public String intentType;

    public String cardOptions;

    public String intentLevel;

    /**
     * When true, IntentData adds flag 1 to the PantanalIntent.
     */
    public boolean flagEnabled;

    public String settingsPreference;
    public final String ownerId;
    public final String action;
    /**
     * Built once as ownerId + ":" + action, for example "owner1:open". Both parts are final, so it
     * always matches them.
     */
    public final String compositeId;

    /**
     * ownerId, action and policyName must be non-null, but serviceId may be null. The scene and
     * drop-repeat defaults are set before the arguments are stored.
     */
    public ContextAwareIntent(long intentId, int source, String ownerId, String action, String policyName, String serviceId, boolean sendExitedIntent, boolean repeatable, int priority) {
        Intrinsics.checkNotNullParameter(ownerId, "ownerId");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(policyName, "policyName");
        String id = ownerId + ":" + action;
        Intrinsics.checkNotNullParameter(id, "id");
        this.sceneId = null;
        this.sceneScore = -1.0f;
        this.dropRepeatPriority = "0";
        this.dropRepeatScore = "0";
        this.intentLevel = "";
        this.sceneInstanceId = "";
        this.intentId = intentId;
        this.source = source;
        this.ownerId = ownerId;
        this.action = action;
        this.policyName = policyName;
        this.serviceId = serviceId;
        this.sendExitedIntent = sendExitedIntent;
        this.repeatable = repeatable;
        this.priority = priority;
        this.compositeId = id;
    }

    /**
     * Short form for an intent with no id yet: intentId -1, source 0, empty policyName and
     * serviceId, and both flags false.
     */
    public ContextAwareIntent(String ownerId, String action, int priority) {
        this(-1L, 0, ownerId, action, "", "", false, false, priority);
        Intrinsics.checkNotNullParameter(ownerId, "_ownerId");
        Intrinsics.checkNotNullParameter(action, "_action");
    }

    @Override
    public final boolean equals(Object o) {
        // Compares intentId, source, ownerId, action, policyName, serviceId, sendExitedIntent,
        // repeatable, priority, compositeId and sceneId. Scene, placement, life-policy and card
        // fields are ignored, so intents that differ only there are equal.
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContextAwareIntent)) {
            return false;
        }
        ContextAwareIntent contextAwareIntent = (ContextAwareIntent) o;
        if (this.intentId != contextAwareIntent.intentId) {
            return false;
        }
        if (this.source != contextAwareIntent.source) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ownerId, contextAwareIntent.ownerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.action, contextAwareIntent.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.policyName, contextAwareIntent.policyName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serviceId, contextAwareIntent.serviceId)) {
            return false;
        }
        if (this.sendExitedIntent != contextAwareIntent.sendExitedIntent) {
            return false;
        }
        if (this.repeatable != contextAwareIntent.repeatable) {
            return false;
        }
        if (this.priority != contextAwareIntent.priority) {
            return false;
        }
        if (!Intrinsics.areEqual(this.compositeId, contextAwareIntent.compositeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sceneId, contextAwareIntent.sceneId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the same eleven fields as equals, in the same order, starting from intentId's hash
        // times 31. This keeps equal intents at equal hashes.
        int hashCode = Long.hashCode(this.intentId) * 31;
        int combine = CryptoHelper.hashCombine(this.source, hashCode, 31);
        int d = StringConcat.hashCombine(this.ownerId, combine, 31);
        int d2 = StringConcat.hashCombine(this.action, d, 31);
        int d3 = StringConcat.hashCombine(this.policyName, d2, 31);
        String str = this.serviceId;
        // A null serviceId adds 0 before the result is multiplied by 31.
        int hashCode2 = (d3 + (str == null ? 0 : str.hashCode())) * 31;
        boolean z = this.sendExitedIntent;
        int combine2 = MainProcessDiedObserver.combineHash(z, hashCode2, 31);
        boolean z2 = this.repeatable;
        int combine3 = CryptoHelper.hashCombine(this.priority, MainProcessDiedObserver.combineHash(z2, combine2, 31), 31);
        int d4 = StringConcat.hashCombine(this.compositeId, combine3, 31);
        Long l = this.sceneId;
        // sceneId is the last term, added without a further multiply; a null sceneId adds 0.
        return d4 + (l == null ? 0 : l.hashCode());
    }

    @Override
    public final String toString() {
        // Prints several fields that equals ignores, such as isExited, sceneScore and position,
        // and leaves out priority, so two equal intents can print differently.
        StringBuilder sb = ValueUtils.newStringBuilder("ContextAwareIntent=[sceneId=");
        sb.append(this.sceneId);
        sb.append(", intentId=");
        sb.append(this.intentId);
        sb.append(", isExited=");
        sb.append(this.isExited);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(", ownerId=");
        sb.append(this.ownerId);
        sb.append(", action=");
        sb.append(this.action);
        sb.append(", policyName=");
        sb.append(this.policyName);
        sb.append(", serviceId=");
        sb.append(this.serviceId);
        sb.append(", sendExitedIntent=");
        sb.append(this.sendExitedIntent);
        sb.append(", repeatable=");
        sb.append(this.repeatable);
        sb.append(", sceneScore=");
        sb.append(this.sceneScore);
        sb.append(", position=");
        sb.append(this.position);
        sb.append(", level=");
        sb.append(this.level);
        sb.append(", id=");
        sb.append(this.compositeId);
        sb.append(", serviceInstanceId=");
        sb.append(this.serviceInstanceId);
        sb.append(", isSupportMultiInstance=");
        sb.append(this.isSupportMultiInstance);
        sb.append(", settingsPreference=");
        sb.append(this.settingsPreference);
        sb.append(", fulfillTimestamp=");
        // fulfillTimestamp and the closing ']' are appended by a helper that returns the finished
        // string.
        return MiscUtils.appendLongAndChar(sb, this.fulfillTimestamp, ']');
    }
}
