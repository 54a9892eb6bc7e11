package com.oplus.metis.v2.manual;

import com.oplus.metis.v2.util.DirectIntentSendUtil;
import com.oplus.metis.v2.util.IntentDataBuilder;
import com.google.gson.Gson;
import com.oplus.metis.v2.thirdparty.manual.ManualFactAdapter;
import com.oplus.metis.v2.thirdparty.manual.ManualValue;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.entity.Fact;
import com.oplus.sdp.expiry.ExpiryTracker;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.persistence.ContextAwarePersistent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the manual rules by name and publishes each rule's intent: a rule whose conditions match
 * publishes its intent once, and publishes the exit once it stops matching or is removed.
 */
public final class ManualRuleEngine {
    public static final Random random = new Random();
    static final Gson GSON = new Gson();

    /** The rules that manualFire checks, by rule name. */
    public final ConcurrentHashMap<String, ManualRule> rules = new ConcurrentHashMap<>();

    /** The rules as last loaded from the rule config; cleared before each reload. */
    public final ConcurrentHashMap<String, ManualRule> ruleCache = new ConcurrentHashMap<>();

    /** Rule names whose intent is published and not exited yet, with the publish time. */
    public final ConcurrentHashMap<String, Long> firedRules = new ConcurrentHashMap<>();

    public final Settings settings = new Settings();

    public static final class SwitchState {
        public volatile boolean masterSwitchOn = true;

        public final boolean isMasterSwitchOn() {
            return this.masterSwitchOn;
        }
    }

    public static final class Settings {
        public final SwitchState switchState = new SwitchState();
    }

    /**
     * Each group matches when every condition in it holds. A condition is a map with the fields
     * of the manual fact that ManualFactAdapter stores: it holds when a stored, unexpired manual
     * fact has its subject and property, and its obj when the condition gives one. The earliest
     * expiry of the facts a matched group rests on goes to the ExpiryTracker, so the group is
     * checked again once that fact expires.
     */
    public static boolean checkFirstConditions(ArrayList conditions) {
        Long expiry = earliestExpiry(conditions);
        ExpiryTracker.Holder.instance.mFirstExpiry = expiry == null || expiry == Long.MAX_VALUE ? null : expiry;
        return expiry != null;
    }

    public static boolean checkSecondConditions(ArrayList conditions) {
        Long expiry = earliestExpiry(conditions);
        ExpiryTracker.Holder.instance.mSecondExpiry = expiry == null || expiry == Long.MAX_VALUE ? null : expiry;
        return expiry != null;
    }

    public static boolean checkThirdConditions(ArrayList conditions) {
        Long expiry = earliestExpiry(conditions);
        ExpiryTracker.Holder.instance.mThirdExpiry = expiry == null || expiry == Long.MAX_VALUE ? null : expiry;
        return expiry != null;
    }

    /**
     * Null when a condition does not hold; otherwise the earliest expiry among the facts that
     * hold them (Long.MAX_VALUE when none expires).
     */
    static Long earliestExpiry(ArrayList conditions) {
        Fact[] facts = ContextAwarePersistent.getInstance().getAllFacts(ManualFactAdapter.MANUAL_FACT_EVENT);
        long now = System.currentTimeMillis();
        long earliest = Long.MAX_VALUE;
        for (Object item : conditions) {
            Map condition = item instanceof Map ? (Map) item : Collections.emptyMap();
            Long found = null;
            for (Fact fact : facts) {
                ManualValue value = fact.value == null ? null : CloseUtils.parseJson(fact.value, ManualValue.class);
                if (value != null && Objects.equals(fact.subject, condition.get("subject"))
                        && Objects.equals(value.property, condition.get("property"))
                        && (!condition.containsKey("obj") || GSON.toJsonTree(condition.get("obj")).equals(GSON.toJsonTree(value.obj)))
                        && (fact.expireTimestamp == null || fact.expireTimestamp > now)) {
                    found = fact.expireTimestamp == null ? Long.MAX_VALUE : fact.expireTimestamp;
                    break;
                }
            }
            if (found == null) {
                return null;
            }
            earliest = Math.min(earliest, found);
        }
        return earliest;
    }

    /** True when every group that is present matches. */
    public static boolean matches(ManualRule rule) {
        ManualRule.C conditions = rule.c;
        if (conditions == null) {
            return true;
        }
        return (conditions._1 == null || checkFirstConditions(conditions._1))
                && (conditions._2 == null || checkSecondConditions(conditions._2))
                && (conditions._3 == null || checkThirdConditions(conditions._3));
    }

    /** Adds the loaded rules by name; isPolicy only tells the log which config they came from. */
    public final void loadRule(Map<String, ManualRule> loaded, boolean isPolicy) {
        if (loaded == null) {
            return;
        }
        for (Map.Entry<String, ManualRule> entry : loaded.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                this.rules.put(entry.getKey(), entry.getValue());
                this.ruleCache.put(entry.getKey(), entry.getValue());
            }
        }
        SceneUtils.queryMetisValue("ManualRuleEngine", "loadRule size:" + loaded.size() + " isPolicy:" + isPolicy);
    }

    /**
     * A matched rule publishes its intent unless it is already published; an unmatched one
     * publishes the exit of an intent it published before. force publishes either way.
     */
    public final void fireRule(String ruleName, long intentId, boolean matched, boolean force, String sceneId) {
        boolean fired = this.firedRules.containsKey(ruleName);
        if (matched) {
            if (fired && !force) {
                return;
            }
            publish(ruleName, intentId, sceneId, false);
            this.firedRules.put(ruleName, System.currentTimeMillis());
        } else if (fired || force) {
            publish(ruleName, intentId, sceneId, true);
            this.firedRules.remove(ruleName);
        }
    }

    /** Drops the rule; exit publishes the exit of its intent when it was published. */
    public final void removeRule(String ruleName, long intentId, boolean matched, boolean exit, String sceneId) {
        this.rules.remove(ruleName);
        this.ruleCache.remove(ruleName);
        if (exit && this.firedRules.containsKey(ruleName)) {
            fireRule(ruleName, intentId, false, false, sceneId);
        }
    }

    /** Runs the named rule again, e.g. once the data its query asked for has arrived. */
    public final void runManualRule(long taskId, String ruleName, String policyName, boolean enabled, String sceneTag,
                                    boolean force, String sceneKey, long startTime) {
        ManualRule rule = this.rules.get(ruleName);
        SceneUtils.queryMetisValue("ManualRuleEngine", "runManualRule taskId:" + taskId + " rule:" + ruleName
                + " policy:" + policyName + " scene:" + sceneTag + " key:" + sceneKey + " start:" + startTime);
        if (rule == null) {
            return;
        }
        fireRule(ruleName, rule.i, enabled && matches(rule), force, rule.si);
    }

    /** An exit intent was published for pkg at startTime: rules published at or before it are over. */
    public final void onExitIntentPublished(long startTime, String pkg) {
        Iterator<Map.Entry<String, Long>> iterator = this.firedRules.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue() <= startTime) {
                iterator.remove();
            }
        }
    }

    private void publish(String ruleName, long intentId, String sceneId, boolean exited) {
        // The Builder's third argument becomes the intent's policy name and its fourth the service id
        // (IntentDTO's order), as the first commit's callers pass them.
        IntentDataBuilder.Builder builder = new IntentDataBuilder.Builder(intentId, "", ruleName, sceneId,
                !exited, false, ruleName, exited);
        DirectIntentSendUtil.sendDirectIntent(new IntentDataBuilder(builder), null);
    }
}
