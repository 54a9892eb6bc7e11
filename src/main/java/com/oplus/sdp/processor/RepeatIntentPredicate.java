/*
 * Tells removeIf whether an intent repeats one already kept, by building a dedup key and recording
 * the first intent for each key in a map that outlives the call. The key starts from the intent id
 * text. Intents whose policy the policy config keeps separate get the policy name appended, then
 * the service id, then the service instance id when multi-instance support is on.
 */
package com.oplus.sdp.processor;

import android.text.TextUtils;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.callback.ShortcutAppDiedObserver;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.policy.IntentPolicyConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class RepeatIntentPredicate implements Predicate {
    public final DeduplicationProcessor processor;
    /**
     * Maps each dedup key to the first intent that produced it. test writes to it, so state
     * carries across calls and across every scene that shares the map.
     */
    public final Map seenKeys;

    public RepeatIntentPredicate(DeduplicationProcessor processor, Map seenKeys) {
        this.processor = processor;
        this.seenKeys = seenKeys;
    }

    @Override
    public final boolean test(Object obj) {
        Map map = this.seenKeys;
        PantanalIntent pantanalIntent = (PantanalIntent) obj;
        ConcurrentHashMap<Long, List<String>> intentPolicyMap = IntentPolicyConfig.instance.getValue().intentPolicyMap;
        boolean isRepeat = true;
        String dedupKey = ShortcutAppDiedObserver.appendIntentId(pantanalIntent, ValueUtils.newStringBuilder(""));
        boolean containsKey = intentPolicyMap.containsKey(pantanalIntent.getIntentId());
        List<String> list = intentPolicyMap.get(pantanalIntent.getIntentId());
        // The policy-specific key is used when the intent id is absent from the policy map, or
        // when it maps to a non-empty list that lacks this policy. Example: an id mapped to [A]
        // with policy B gets its own key, while policy A, a null list or an empty list falls back
        // to the id-only key.
        boolean isKeepIntent = !containsKey || (list != null && !list.isEmpty() && !list.contains(pantanalIntent.getPolicyName()));
        if (isKeepIntent) {
            String policyKey = ValueUtils.newStringBuilder(dedupKey).append(pantanalIntent.getPolicyName()).toString();
            String serviceId = pantanalIntent.getServiceId();
            if (!TextUtils.isEmpty(serviceId)) {
                policyKey = AlgorithmNames.concatStrings(policyKey, serviceId);
            }
            String serviceInstanceId = pantanalIntent.getServiceInstanceId();
            if (!TextUtils.isEmpty(serviceInstanceId)) {
                Boolean isSupport = SortCommonUtil.isSupportMultiInstance2();
                if (Boolean.TRUE.equals(isSupport)) {
                    policyKey = AlgorithmNames.concatStrings(policyKey, serviceInstanceId);
                }
            }
            dedupKey = policyKey;
        }
        // Returning true makes removeIf drop the intent. The first occurrence is stored and kept,
        // so list order decides which duplicate survives.
        boolean alreadySeen = map.containsKey(dedupKey);
        if (alreadySeen) {
            Logger2.debug("SortAlgorithmManager.SceneDeduplicationProcessor", ValueUtils.newStringBuilder("scene ").append(pantanalIntent.getSceneId()).append(" remove repeat intent ").append(dedupKey).toString());
        } else {
            isRepeat = false;
            map.put(dedupKey, pantanalIntent);
        }
        return isRepeat;
    }
}
