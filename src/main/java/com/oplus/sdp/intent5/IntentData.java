/*
 * Pairs a ContextAwareIntent with its parameter list and converts both into a PantanalIntent.
 * Conversion reads the intent's fields at call time, so changes made to the intent after
 * construction appear in the next conversion. equals and hashCode are built from the intent and
 * the list, so they change whenever either one is mutated.
 */
package com.oplus.sdp.intent5;

import com.oplus.contextaware.base.pantanal.intent.bean.DynamicLifePolicy;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class IntentData {
    public final ContextAwareIntent contextAwareIntent;
    public final List<IntentParam> items;

    /**
     * The list is kept as passed, without a copy, so the caller's later additions appear in items.
     */
    public IntentData(ContextAwareIntent contextAwareIntent, ArrayList items) {
        this.contextAwareIntent = contextAwareIntent;
        this.items = items;
    }

    /**
     * Builds the PantanalIntent; params whose key has the internal-args prefix are left out.
     */
    public final PantanalIntent toPantanalIntent() {
        // The wire source is the intent's source, except for either policy spelling. For example,
        // policyName "SUBSTITUTE" with source 1 sends 3.
        int i = contextAwareIntent.source;
        if (Intrinsics.areEqual(contextAwareIntent.policyName, "SUBSTITUDE") || Intrinsics.areEqual(contextAwareIntent.policyName, "SUBSTITUTE")) {
            i = 3;
        }
        // Fields are copied one by one with no null checks, so null intentType, businessData,
        // cardOptions or settingsPreference values go through as null.
        PantanalIntent pantanalIntent = new PantanalIntent(contextAwareIntent.intentId, contextAwareIntent.policyName, i);
        pantanalIntent.setServiceId(contextAwareIntent.serviceId);
        if (contextAwareIntent.flagEnabled) {
            pantanalIntent.addFlag(1);
        }
        pantanalIntent.setSceneId(contextAwareIntent.sceneId);
        // Only the exact, case-sensitive string "right" gives position 1; "left", "Right" or null
        // all give 0.
        if (Intrinsics.areEqual(contextAwareIntent.position, "right")) {
            pantanalIntent.setIntentPosition(1);
        } else {
            pantanalIntent.setIntentPosition(0);
        }
        pantanalIntent.setSceneScore(contextAwareIntent.sceneScore);
        pantanalIntent.setSceneFunc(contextAwareIntent.sceneFunc);
        pantanalIntent.setIntentLevel(contextAwareIntent.intentLevel);
        pantanalIntent.setIntentType(contextAwareIntent.intentType);
        pantanalIntent.setSceneInstanceId(contextAwareIntent.sceneInstanceId);
        pantanalIntent.setForceRebuildSeedling(contextAwareIntent.forceRebuildSeedling);
        pantanalIntent.setDropRepeatPriority(contextAwareIntent.dropRepeatPriority);
        pantanalIntent.setDropRepeatScore(contextAwareIntent.dropRepeatScore);
        // The arguments are passed as duration, type, retry, which is not the order the fields are
        // declared in ContextAwareIntent.
        pantanalIntent.setDynamicLifePolicy(new DynamicLifePolicy(contextAwareIntent.lifePolicyDuration, contextAwareIntent.lifePolicyType, contextAwareIntent.lifePolicyRetry));
        pantanalIntent.setBusinessData(contextAwareIntent.businessData);
        pantanalIntent.setCardOptions(contextAwareIntent.cardOptions);
        pantanalIntent.setServiceInstanceId(contextAwareIntent.serviceInstanceId);
        pantanalIntent.setSettingsPreference(contextAwareIntent.settingsPreference);
        pantanalIntent.setFulfillTimestamp(contextAwareIntent.fulfillTimestamp);
        // When keys repeat, a later parameter overwrites an earlier one in the map, so only the
        // last value for a key is sent.
        HashMap hashMap = new HashMap();
        for (IntentParam intentParam : this.items) {
            // The prefix check is case-sensitive (ignoreCase is false). For example,
            // "METIS_INTERNAL_ARGS_uid" is dropped while "city" and "metis_internal_args_uid" are
            // kept.
            if (!StringsKt.startsWith(intentParam.key, "METIS_INTERNAL_ARGS_", false)) {
                hashMap.put(intentParam.key, intentParam.value);
            }
        }
        pantanalIntent.setParamsFromService(CloseUtils.convertMap(hashMap));
        return pantanalIntent;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntentData)) {
            return false;
        }
        IntentData intentData = (IntentData) o;
        if (!Intrinsics.areEqual(this.contextAwareIntent, intentData.contextAwareIntent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.items, intentData.items)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Multiplies the intent's hash by 31 and adds the list hash, using the same two fields
        // equals compares.
        return this.items.hashCode() + (this.contextAwareIntent.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("IntentData(contextAwareIntent=");
        sb.append(this.contextAwareIntent);
        sb.append(", items=");
        return Joiner.appendObjectAndChar(sb, this.items, ')');
    }
}
