/*
 * Builds the fallback ("substitute") intent list for the sorter, keeps a thread-shared list of
 * externally added guaranteed intents, and offers static checks used while ranking intents.
 * getGuaranteedIntents chooses one of three sources: scene config entries when substitute
 * enhancement is on, the configured normal list, or a built-in id list. It then appends the
 * unexpired external intents and resets each result's final score to its default score.
 * addExternalIntent and removeExternalIntent change externalIntents under the same lock that
 * getGuaranteedIntents holds while reading it, and resetSuperSubstitute reuses
 * getGuaranteedIntents to collect frequency record keys to clear.
 */
package com.oplus.sdp.apprecommend2;

import android.text.TextUtils;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.sort.dtdecision.model.DtIntentDataManager;
import com.oplus.sdp.aibrief.IntentFinder;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.aibrief.SortSwitch;
import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.config.ConfigKeys;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.logcache.LogFacade;
import com.oplus.sdp.sellmode2.SellModeTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class GuaranteedIntentManager {
    /**
     * Computed once at class load; it is true whenever SellModeTool reports that isSellModeOs13 is
     * false.
     */
    public static final boolean FEATURE_DISABLED = !SellModeTool.getInstance().isSellModeOs13();
    /**
     * Resolved on the first getValue call; the same config instance then serves every static and
     * instance method here.
     */
    public static final kotlin.Lazy<ConfigKeys> substituteConfig = ListFactory.lazyInstance(ConfigKeys.class);

    /**
     * These ids are dropped from the normal substitute list when substitute enhancement is on.
     * They are also the two ids that the built-in fallback list adds only when enhancement is off.
     */
    public final List<Long> guaranteedIds = Arrays.asList(18111008L, 18111005L);

    public IntentListProcessor processor = new IntentListProcessor();
    /**
     * The wrapper locks single calls only, so every iteration and every multi-step edit below runs
     * inside synchronized (externalIntents).
     */
    public List<PantanalIntent> externalIntents = Collections.synchronizedList(new ArrayList());
    public static volatile GuaranteedIntentManager instance = null;

    /**
     * True only for source 3 whose id is in the super substitute config. Example: source 3 with a
     * listed id gives true, the same id with source 1 gives false, and a null config list gives
     * false.
     */
    public static boolean isSuperSubstitute(PantanalIntent pantanalIntent) {
        if (3 != pantanalIntent.getIntentSrc()) {
            return false;
        } else {
            List<Long> superSubstituteList = substituteConfig.getValue().getSuperSubstituteList();
            return superSubstituteList != null && superSubstituteList.contains(pantanalIntent.getIntentId());
        }
    }

    public static boolean isIntentFrozen(PantanalIntent pantanalIntent, HashMap<String, Long> intentFrozenTimestamps) {
        if (pantanalIntent == null || intentFrozenTimestamps == null) {
            return false;
        } else {
            // The map is keyed by serviceKey, and its values are millisecond timestamps compared
            // against currentTimeMillis. A null key, a missing key or a null value means not
            // frozen. Example: frozen at 1,000,000 and now 1,500,000 gives a gap of 500,000, which
            // is under 600,000, so the intent is frozen; at 1,700,000 it is not.
            String buildCacheKey = SortCommonUtil.serviceKey(pantanalIntent);
            if (buildCacheKey == null || !intentFrozenTimestamps.containsKey(buildCacheKey)) {
                return false;
            }
            Long orDefault = intentFrozenTimestamps.get(buildCacheKey);
            long currentTimeMillis = System.currentTimeMillis();
            if (null != orDefault) {
                String msg = "isIntentFrozen, frozenTime:" + orDefault + ", now-frozenTime:" + (currentTimeMillis - orDefault.longValue()) + ", timeOut:600000";
                // This check always passes because msg was just built from a string literal.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(msg, "msg");
                LogFacade.info("DataCollector_SortAlgorithmManager.SortCommonUtil", msg);
                // An intent stays frozen for ten minutes after its frozen time.
                if (currentTimeMillis - orDefault.longValue() < 600000L) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * True only when the intent has a non-empty reduce-replace key and
     * SortCommonUtil.isServiceReduceRecommend accepts that key against frequencyMap with the
     * intent's expire time. A null intent, a null map or an empty key gives false.
     */
    public static boolean isReduceReplaceMatched(PantanalIntent intent, HashMap<String, Long> frequencyMap) {
        return (intent == null || frequencyMap == null || TextUtils.isEmpty(intent.getReduceReplaceKey()) || !SortCommonUtil.isServiceReduceRecommend(intent.getReduceReplaceKey(), frequencyMap, SortCommonUtil.getIntentExpireTime(intent))) ? false : true;
    }

    /**
     * Same test as isReduceReplaceMatched, but keyed by the intent's serviceKey, so it applies
     * even when no reduce-replace key is set.
     */
    public static boolean isIntentMatched(PantanalIntent intent, HashMap<String, Long> frequencyMap) {
        return (intent == null || frequencyMap == null || !SortCommonUtil.isServiceReduceRecommend(SortCommonUtil.serviceKey(intent), frequencyMap, SortCommonUtil.getIntentExpireTime(intent))) ? false : true;
    }

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully constructed
     * instance.
     */
    public static GuaranteedIntentManager getInstance() {
        if (instance == null) {
            synchronized (GuaranteedIntentManager.class) {
                if (instance == null) {
                    instance = new GuaranteedIntentManager();
                }
            }
        }
        return instance;
    }

    // An intent without a real action or sub domain counts as invalid.
    public static boolean isInvalidIntent(PantanalIntent intent) {
        if (intent == null) {
            return true;
        }
        String action = intent.getAction();
        String subDomain = intent.getSubDomain();
        // Example: action "open" with sub domain "unknown_sub_domain" is invalid, and so is an
        // empty action; both values must be non-empty and differ from the placeholders.
        return !(!TextUtils.isEmpty(action) && !TextUtils.isEmpty(subDomain) && !"unknown_action".equals(action) && !"unknown_sub_domain".equals(subDomain));
    }

    /**
     * A null intent is never a repeat, and intents must be non-null. The first pass matches on
     * intent id alone. The second pass matches on the drop-repeat key, and only when this intent's
     * drop-repeat mode is 0. Example: the list holds B with key "k" and A has key "k", so A
     * repeats if its mode is 0 and not if its mode is 1, unless the ids are equal.
     */
    public static boolean isRepeatedIntent(PantanalIntent intent, List<PantanalIntent> intents) {
        if (intent == null) {
            return false;
        }
        Iterator<PantanalIntent> it = intents.iterator();
        while (it.hasNext()) {
            if (intent.getIntentId() == it.next().getIntentId()) {
                return true;
            }
        }
        if (TextUtils.isEmpty(intent.getDropRepeatKey())) {
            return false;
        }
        Iterator<PantanalIntent> it2 = intents.iterator();
        while (it2.hasNext()) {
            PantanalIntent next = it2.next();
            if (intent.getDropRepeatKey().equals(next.getDropRepeatKey()) && intent.getDropRepeatMode() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list on each call, so callers may reorder or trim it without touching
     * externalIntents.
     */
    public final ArrayList<PantanalIntent> getGuaranteedIntents() {
        ArrayList<PantanalIntent> arrayList;
        ArrayList<PantanalIntent> arrayList2 = new ArrayList<>();
        boolean isSubstituteEnhanced = SortCommonUtil.isSubstituteEnhanced();
        kotlin.Lazy<ConfigKeys> lazy = substituteConfig;
        List<String> sceneSubstituteList = lazy.getValue().getSceneSubstituteList();
        List<Long> normalSubstituteList = lazy.getValue().getNormalSubstituteList();
        // The scene branch wins only when the scene list is non-empty and enhancement is on.
        // Otherwise a non-empty normal list is used, and failing both the built-in ids are used.
        if (sceneSubstituteList != null && !sceneSubstituteList.isEmpty() && isSubstituteEnhanced) {
            ArrayList<PantanalIntent> sceneIntents = new ArrayList<>();
            // The list is read again here, so the warning below is reached only if this second
            // read comes back null or empty.
            List<String> sceneSubstituteList2 = lazy.getValue().getSceneSubstituteList();
            if (sceneSubstituteList2 != null && !sceneSubstituteList2.isEmpty()) {
                // Each entry has the form "<intentId>#<packageName>".
                for (String sceneConfig : sceneSubstituteList2) {
                    if (!TextUtils.isEmpty(sceneConfig)) {
                        // Example: "42#pkg.a" gives id 42 and package "pkg.a", and any parts after
                        // the second are ignored. An entry without "#" is logged and skipped; a
                        // non-numeric id is logged and the loop moves on.
                        String[] sceneParts = sceneConfig.split("#");
                        if (sceneParts.length > 1) {
                            try {
                                long intentId = Long.parseLong(sceneParts[0]);
                                String packageName = sceneParts[1];
                                // The id is swapped only when ContextHolder.isAlternateVariant is
                                // true; the new intent uses the swapped id.
                                if (intentId == 13131001 && ContextHolder.isAlternateVariant()) {
                                    intentId = 13131007;
                                }
                                PantanalIntent pantanalIntent = new PantanalIntent(intentId, packageName, 3);
                                // Scene intents go to position 1 and are exempt from reduced
                                // recommendation; the score set here is set again by the loop at
                                // the end.
                                pantanalIntent.setFinalScore(pantanalIntent.getDefaultScore());
                                pantanalIntent.setIntentPosition(1);
                                pantanalIntent.setCannotReduceRecommend(true);
                                sceneIntents.add(pantanalIntent);
                            } catch (NumberFormatException e) {
                                Logger2.error("SortAlgorithmManager.ReorderProcessor.GuaranteedIntentManager", ValueUtils.newStringBuilder("Invalid intent id:").append(sceneParts[0]).toString());
                            }
                        } else {
                            Logger2.warn("SortAlgorithmManager.ReorderProcessor.GuaranteedIntentManager", AlgorithmNames.concatStrings("Invalid intent configuration:", sceneConfig));
                        }
                    }
                }
            } else {
                Logger2.warn("SortAlgorithmManager.ReorderProcessor.GuaranteedIntentManager", "No scene substitute configuration.");
            }
            arrayList = sceneIntents;
        } else if (normalSubstituteList != null && normalSubstituteList.size() > 0) {
            Logger2.debug("SortAlgorithmManager.ReorderProcessor.GuaranteedIntentManager", MainProcessDiedObserver.concat("getListWithGuaranteedPolicy normalSubstituteList: ", normalSubstituteList));
            for (Long next : normalSubstituteList) {
                // With enhancement off every configured id is added. With it on, guaranteedIds are
                // skipped. Example: the list [18111005, 14111004] with enhancement on yields only
                // 14111004.
                if (!isSubstituteEnhanced || !this.guaranteedIds.contains(next)) {
                    arrayList2.add(new PantanalIntent(next.longValue(), "SUBSTITUTE", 3));
                }
            }
            arrayList = arrayList2;
        } else {
            // The built-in list always holds six intents, with the third depending on SortSwitch.
            // When enhancement is off, one or two more are added, so it ends with six to eight
            // entries.
            arrayList2.add(new PantanalIntent(18111009L, "SUBSTITUTE", 3));
            arrayList2.add(new PantanalIntent(13121005L, "SUBSTITUTE", 3));
            if (SortSwitch.isEnabled()) {
                arrayList2.add(new PantanalIntent(13131001L, "SUBSTITUTE", 3));
            } else {
                arrayList2.add(new PantanalIntent(13131006L, "WEATHER_CLOCK", 3));
            }
            arrayList2.add(new PantanalIntent(14111004L, "SUBSTITUTE", 3));
            arrayList2.add(new PantanalIntent(18111007L, "SUBSTITUTE", 3));
            arrayList2.add(new PantanalIntent(14111005L, "SUBSTITUTE", 3));
            if (!isSubstituteEnhanced) {
                if (SortSwitch.isEnabled()) {
                    arrayList2.add(new PantanalIntent(18111008L, "SUBSTITUTE", 3));
                }
                arrayList2.add(new PantanalIntent(18111005L, "SUBSTITUTE", 3));
            }
            arrayList = arrayList2;
        }
        // One timestamp serves all external intents, so they are judged against the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        // External intents are kept while not expired; the expire time is in minutes.
        synchronized (this.externalIntents) {
            for (PantanalIntent pantanalIntent2 : this.externalIntents) {
                PantanalIntent clonePantanalIntent = pantanalIntent2.clonePantanalIntent();
                // Age is measured from the last update time when
                // SortCommonUtil.isSupportUpdateData is true, otherwise from the create time.
                // Example: an expire time of 30 with an update 20 minutes ago gives 1,200,000 ≤
                // 1,800,000, so it is kept; at 31 minutes it is left out. Expired entries are
                // skipped but stay in externalIntents, since nothing here removes them.
                if (currentTimeMillis - (SortCommonUtil.isSupportUpdateData() ? pantanalIntent2.getLastUpdateTime() : pantanalIntent2.getCreateTime()) <= pantanalIntent2.getExpireTime() * 60000L) {
                    arrayList.add(clonePantanalIntent);
                }
            }
        }
        // Every entry is reset, including external ones and scene intents that already had their
        // score set.
        Iterator<PantanalIntent> it = arrayList.iterator();
        while (it.hasNext()) {
            PantanalIntent intent = it.next();
            intent.setFinalScore(intent.getDefaultScore());
        }
        return arrayList;
    }

    public final void removeExternalIntent(PantanalIntent intent) {
        // An empty list is logged and returns early; otherwise intent must be non-null, because
        // its fields are read next.
        if (this.externalIntents == null || this.externalIntents.isEmpty()) {
            Logger2.error("SortAlgorithmManager.ReorderProcessor.GuaranteedIntentManager", "removeExternalIntent mExternalGuaranteedList invalid");
            return;
        }
        long intentId = intent.getIntentId();
        String policyName = intent.getPolicyName();
        String serviceId = intent.getServiceId();
        String serviceInstanceId = intent.getServiceInstanceId();
        PantanalIntent pantanalIntent;
        synchronized (this.externalIntents) {
            // The match is looked up by service instance id, service id, intent id and policy name
            // while holding the lock. The remove below is a single call on the synchronized list
            // and so is locked by the wrapper itself.
            pantanalIntent = IntentFinder.findByPolicyAndService(serviceInstanceId, serviceId, intentId, policyName, this.externalIntents);
        }
        if (pantanalIntent == null) {
            Logger2.debug("SortAlgorithmManager.ReorderProcessor.GuaranteedIntentManager", MiscUtils.concatIntent("removeExternalIntent not found. removeExternalIntent: ", intent));
        } else {
            Logger2.debug("SortAlgorithmManager.ReorderProcessor.GuaranteedIntentManager", ValueUtils.concatBoolean("removeExternalIntent result: ", this.externalIntents.remove(pantanalIntent)));
        }
    }

    public final void addExternalIntent(PantanalIntent pantanalIntent) {
        Logger2.debug("SortAlgorithmManager.ReorderProcessor.GuaranteedIntentManager", MiscUtils.concatIntent("addExternalIntent: ", pantanalIntent));
        // The append and the deduplication run under one lock, so readers never see the duplicate
        // or a half-refilled list.
        synchronized (this.externalIntents) {
            this.externalIntents.add(pantanalIntent);
            // The list is refilled in place with the deduplicated entries, so it stays the same
            // synchronized list.
            List<PantanalIntent> deduplicated = new ArrayList<>(SortCommonUtil.dropRepeatedIntents(this.externalIntents));
            this.externalIntents.clear();
            this.externalIntents.addAll(deduplicated);
        }
    }

    /**
     * No-op when the super substitute list is null or empty. For each guaranteed intent, external
     * ones included, whose id is listed and is not 18111009, it gathers the serviceKey and any
     * reduce-replace key. Those records are then cleared in DtIntentDataManager's
     * frequencyRecorder. Unlike isSuperSubstitute, the intent source is not checked here.
     */
    public final void resetSuperSubstitute() {
        Logger2.info("SortAlgorithmManager.ReorderProcessor.GuaranteedIntentManager", "resetSuperSubstitute");
        List<Long> superSubstituteList = substituteConfig.getValue().getSuperSubstituteList();
        if (superSubstituteList == null || superSubstituteList.isEmpty()) {
            return;
        }
        List<PantanalIntent> guaranteedIntents = getGuaranteedIntents();
        ArrayList recordKeys = new ArrayList<>();
        Iterator<PantanalIntent> it = guaranteedIntents.iterator();
        while (it.hasNext()) {
            PantanalIntent next = it.next();
            if (18111009 != next.getIntentId() && superSubstituteList.contains(Long.valueOf(next.getIntentId()))) {
                recordKeys.add(SortCommonUtil.serviceKey(next));
                if (!TextUtils.isEmpty(next.getReduceReplaceKey())) {
                    recordKeys.add(next.getReduceReplaceKey());
                }
            }
        }
        try {
            // A NullPointerException from this chain is caught and printed, so the reset ends
            // quietly instead of propagating.
            DtIntentDataManager.getInstance().frequencyRecorder.clearRecords(recordKeys);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
