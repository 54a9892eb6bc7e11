package com.oplus.sdp.apprecommend2;

import com.oplus.sdp.config.ConfigKeys;

import java.util.HashMap;

/**
 * State the scene rule rerank reads: the intents the user asked to see less of, the removed service instances, the
 * substitute intent time, the substitute config and the sub-domain switches.
 */
public final class RuleReRanker {
    /** Reduce-recommend keys and the time each was set. */
    public final HashMap<String, Long> reduceRecommendMap;
    /** Removed service-instance keys and the time each was removed. */
    public final HashMap<String, Long> serviceInstanceMap;
    /** Create time given to a substitute intent made during the rerank. */
    public final long substituteTime;
    public final kotlin.Lazy<ConfigKeys> substituteConfig = GuaranteedIntentManager.substituteConfig;
    public final IntentSwitchManager switchManager = IntentSwitchManager.getInstance();

    public RuleReRanker(HashMap<String, Long> reduceRecommendMap, HashMap<String, Long> serviceInstanceMap, long substituteTime) {
        this.reduceRecommendMap = reduceRecommendMap;
        this.serviceInstanceMap = serviceInstanceMap;
        this.substituteTime = substituteTime;
    }
}
