package com.oplus.sdp.policy;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Process-wide intent policy configuration: for each intent id, the policy names whose intents
 * collapse into one when deduplicated. An intent id without an entry is not configured.
 */
public final class IntentPolicyConfig {
    public static final Lazy<IntentPolicyConfig> instance = LazyKt.lazy(IntentPolicyConfig::new);

    public final ConcurrentHashMap<Long, List<String>> intentPolicyMap = new ConcurrentHashMap<>();
}
