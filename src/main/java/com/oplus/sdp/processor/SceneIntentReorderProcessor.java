/*
 * Reorders the intents inside each scene of the data model's scene map. A "dt_sort" decision
 * algorithm first rescores every scene's intents as one flattened list. Its result is distributed
 * back toward the scenes through helper filters and consumers. Each scene then filters its
 * intents, derives a final score for each, and groups them as master, slave or other. The groups
 * are sorted according to the scene's combination strategy, and scene 210000000 gets extra
 * placement rules and a cap of four. Finally, if scene 240000000 holds at most two ordinary
 * intents, super-substitute intents in both special scenes are marked as not reducible.
 */
package com.oplus.sdp.processor;

import android.content.Context;
import android.os.Bundle;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.contextaware.base.ums.UMSTracker;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.apprecommend2.CombinedMasterComparator;
import com.oplus.sdp.apprecommend2.GuaranteedIntentManager;
import com.oplus.sdp.apprecommend2.IntentSwitchManager;
import com.oplus.sdp.apprecommend2.MasterComparator;
import com.oplus.sdp.apprecommend2.OtherComparator;
import com.oplus.sdp.apprecommend2.RuleReRanker;
import com.oplus.sdp.apprecommend2.SlaveComparator;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.PrefixMatchPredicate;
import com.oplus.sdp.crypto.TrackUtils;
import com.oplus.sdp.decision.DecisionAlgorithmManager;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.expansion.ActionConsumer;
import com.oplus.sdp.expansion.ConditionPredicate;
import com.oplus.sdp.functions.ActionPredicate;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.sdp.cardevent.FunctionPredicate;
import com.oplus.sdp.sort.SortAlgorithm;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public final class SceneIntentReorderProcessor extends BaseProcessor {
    public static final String TAG_SNAME = "SortAlgorithmManager.SceneIntentReorderProcessor";
    /**
     * Built once from the data model's reduce-recommend map, service instance map and substitute
     * time. Its switch manager and substitute config are read on every process call.
     */
    public RuleReRanker ruleReRanker;

    public SceneIntentReorderProcessor(Context context, DataModel dataModel, SortAlgorithmManager sortAlgorithmManager) {
        super("PROCESSOR_SCENE_INTENT_REORDER", context, dataModel, sortAlgorithmManager);
        this.ruleReRanker = new RuleReRanker(dataModel.reduceRecommendMap, dataModel.serviceInstanceMap, dataModel.substituteTime);
        System.currentTimeMillis();
    }

    /**
     * A null scene is a no-op. Only super-substitute intents are flagged, and the flag on every
     * other intent is left as it was.
     */
    public static void markCannotReduceRecommend(PantanalScene pantanalScene) {
        if (pantanalScene == null) {
            return;
        }
        for (PantanalIntent pantanalIntent : pantanalScene.getIntentList()) {
            GuaranteedIntentManager.getInstance().getClass();
            if (GuaranteedIntentManager.isSuperSubstitute(pantanalIntent)) {
                pantanalIntent.setCannotReduceRecommend(true);
            }
        }
    }

    @Override // com.oplus.sdp.processor.BaseProcessor
    public final boolean process(Bundle bundle) {
        UTraceContext uTraceContext = (UTraceContext) bundle.getParcelable("utracecontext");
        // This same map instance is updated in place scene by scene and written back to the data
        // model at the end.
        LinkedHashMap<Long, PantanalScene> sceneMap = this.dataModel.sceneMap;
        Collection<PantanalScene> scenes = sceneMap.values();
        callback.getClass();
        // The algorithm is looked up by the fixed name "dt_sort" from the decision manager
        // singleton, not taken from the callback.
        SortAlgorithm decisionAlgorithm = DecisionAlgorithmManager.getInstance().getDecisionAlgorithm("dt_sort");
        List<PantanalIntent> rerankedIntents = null;
        if (decisionAlgorithm != null) {
            // The flattened list follows the scene map's insertion order, scene by scene, so the
            // algorithm sees the intents grouped by scene.
            ArrayList<PantanalIntent> allIntents = new ArrayList<>();
            for (PantanalScene pantanalScene : scenes) {
                Logger2.debug(TAG_SNAME, ValueUtils.newStringBuilder("scene is ").append(pantanalScene.getSceneId()).append(" with size ").append(pantanalScene.getIntentList().size()).toString());
                allIntents.addAll(pantanalScene.getIntentList());
            }
            List<PantanalIntent> onDecisionAfterRerank = decisionAlgorithm.onDecisionAfterRerank(allIntents, callback.getSortWeight(), null);
            // This logs the input list passed to the algorithm, not its returned list.
            Logger2.info(TAG_SNAME, ValueUtils.newStringBuilder("ruleReordering onDecisionAfterRerank, mIntentList:").append(UMSTracker.describeIntents(allIntents)).toString());
            // A null result aborts before any scene's intent list is rebuilt.
            if (onDecisionAfterRerank == null) {
                return false;
            }
            Iterable iterable = (List) onDecisionAfterRerank.stream().filter(new ConditionPredicate(6)).collect(Collectors.toList());
            Set<Long> sceneIds = sceneMap.keySet();
            iterable.forEach(new IntentSceneCollector(this, onDecisionAfterRerank, sceneIds));
            // This map starts empty for each run. It is filled by the stream pass over the
            // reranked intents and then applied entry by entry against sceneMap.
            HashMap collectedMap = new HashMap();
            onDecisionAfterRerank.stream().filter(new ActionPredicate(3)).forEach(new ActionConsumer(collectedMap, 2));
            collectedMap.forEach(new com.oplus.sdp.suggest.ActionConsumer(sceneMap, 1));
            rerankedIntents = onDecisionAfterRerank;
        } else {
            Logger2.info(TAG_SNAME, "ruleReordering don't onDecisionAfterRerank, mDecisionAlgorithm == null");
        }
        // This is also reached when no "dt_sort" algorithm exists. In that case the method logs an
        // error and returns false without running the per-scene rule pass.
        if (rerankedIntents == null) {
            Logger2.error(TAG_SNAME, "After score intent list is null");
            return false;
        }
        StringBuilder sb = new StringBuilder("IntentReorder: ");
        for (PantanalScene scene : sceneMap.values()) {
            RuleReRanker ruleReRanker = this.ruleReRanker;
            ruleReRanker.getClass();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scene, "scene");
            List masterList = new ArrayList();
            ArrayList slaveList = new ArrayList();
            ArrayList otherList = new ArrayList();
            // Invalid intents are filtered out first and repeated ones dropped second, before any
            // per-intent rule below is applied.
            Collection<PantanalIntent> intents = SortCommonUtil.dropRepeatedIntents(SortCommonUtil.filterInvalidIntents(scene.getIntentList(), uTraceContext, null));
            // The sub-switch status is computed once per scene and shared by every intent of that
            // scene in the drop check further down.
            HashMap subSwitchStatus = IntentSwitchManager.getSubSwitchStatus(ruleReRanker.switchManager.subSwitchMap, kotlin.collections.CollectionsKt.toList(intents));
            LinkedHashMap finalScoreMap = new LinkedHashMap();
            for (PantanalIntent pantanalIntent : intents) {
                // Drop checks run in a fixed order: reduce-recommend, removed service instance,
                // timeout, then switch. A dropped intent is put in no group, so it disappears from
                // the scene when the list is replaced.
                if (SortCommonUtil.isServiceReduceRecommend(SortCommonUtil.serviceKey(pantanalIntent), ruleReRanker.reduceRecommendMap, SortCommonUtil.getIntentExpireTime(pantanalIntent))) {
                    SceneUtils.logDebugSuggestion("rerankByRule, reduce recommend, drop scene intent: " + pantanalIntent, "SortAlgorithmManager.ReorderProcessor.RuleReRanker");
                } else if (SortCommonUtil.isServiceInstanceRemoved(SortCommonUtil.serviceInstanceKey(pantanalIntent), ruleReRanker.serviceInstanceMap)) {
                    SceneUtils.logDebugSuggestion("rerankByRule, remove service instance, drop scene intent: " + pantanalIntent, "SortAlgorithmManager.ReorderProcessor.RuleReRanker");
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Age is measured from the last update time when updates are supported,
                    // otherwise from the creation time. The expire time is in minutes, hence
                    // ×60000. For example, an expire time of 30 gives 1,800,000 ms, so an intent
                    // last touched 31 minutes ago is dropped and reported.
                    if (currentTimeMillis - (SortCommonUtil.isSupportUpdateData() ? pantanalIntent.getLastUpdateTime() : pantanalIntent.getCreateTime()) > pantanalIntent.getExpireTime() * 60000) {
                        SceneUtils.logErrorSuggestion("scene rerankByRule, timeout, drop intent: " + pantanalIntent, "SortAlgorithmManager.ReorderProcessor.RuleReRanker");
                        TrackUtils.reportError("DROP_TIME_OUT", ErrorCodes.ERROR_9600007, uTraceContext, Boolean.TRUE);
                    } else if (ruleReRanker.switchManager.isIntentDrop(pantanalIntent, subSwitchStatus)) {
                        SceneUtils.logDebugSuggestion("scene rerankByRule, isIntentDrop, drop intent: " + pantanalIntent, "SortAlgorithmManager.ReorderProcessor.RuleReRanker");
                        TrackUtils.reportError("scene rerankByRule, isIntentDrop isIntentDrop:true", ErrorCodes.ERROR_9600005, uTraceContext, Boolean.FALSE);
                    } else {
                        List<Long> superSubstituteList = ruleReRanker.substituteConfig.getValue().getSuperSubstituteList();
                        Collection<String> sceneSubstituteList = ruleReRanker.substituteConfig.getValue().getSceneSubstituteList();
                        // The not-reducible flag is cleared only when all of the following hold.
                        // The intent is neither 13151001 nor 13131001, its source is not 3, and
                        // the super-substitute list exists and does not contain its id. In
                        // addition, no scene-substitute entry may match the id's decimal text
                        // through the prefix predicate. A null super-substitute list leaves every
                        // flag untouched.
                        if (pantanalIntent.getIntentId() != 13151001 && pantanalIntent.getIntentId() != 13131001 && pantanalIntent.getIntentSrc() != 3 && superSubstituteList != null && !superSubstituteList.contains(Long.valueOf(pantanalIntent.getIntentId()))) {
                            long intentId = pantanalIntent.getIntentId();
                            boolean matched = false;
                            if (sceneSubstituteList != null) {
                                String intentIdText = String.valueOf(intentId);
                                if (sceneSubstituteList.stream().anyMatch(new FunctionPredicate(3, new PrefixMatchPredicate(intentIdText)))) {
                                    matched = true;
                                }
                            }
                            if (!matched) {
                                pantanalIntent.setCannotReduceRecommend(false);
                            }
                        }
                        // The final score comes from the first of scene, rerank and rank score
                        // that is not the -1.0 sentinel, otherwise from the default score. For
                        // example, a scene score of -1.0 with a rerank score of 0.8 gives a final
                        // score of 0.8, logged under "use rerankScore". The scene-score case is
                        // not recorded in the log map. Keys join the id and policy name, so a
                        // repeat of the same pair overwrites the earlier entry.
                        if (!(pantanalIntent.getSceneScore() == -1.0f)) {
                            pantanalIntent.setFinalScore(pantanalIntent.getSceneScore());
                        } else if (!(pantanalIntent.getRerankScore() == -1.0f)) {
                            pantanalIntent.setFinalScore(pantanalIntent.getRerankScore());
                            finalScoreMap.put("scene rerank, use rerankScore, finalScore:" + pantanalIntent.getIntentId() + pantanalIntent.getPolicyName(), Float.valueOf(pantanalIntent.getRerankScore()));
                        } else if (!(pantanalIntent.getRankScore() == -1.0f)) {
                            pantanalIntent.setFinalScore(pantanalIntent.getRankScore());
                            finalScoreMap.put("scene rerank, use rankScore, finalScore:" + pantanalIntent.getIntentId() + pantanalIntent.getPolicyName(), Float.valueOf(pantanalIntent.getRankScore()));
                        } else {
                            pantanalIntent.setFinalScore(pantanalIntent.getDefaultScore());
                            finalScoreMap.put("scene rerank, use defaultScore, finalScore:" + pantanalIntent.getIntentId() + pantanalIntent.getPolicyName(), Float.valueOf(pantanalIntent.getDefaultScore()));
                        }
                        String intentLevel = pantanalIntent.getIntentLevel();
                        // areEqual is null-safe, so a null level, like any level other than
                        // "master" or "slave", lands in the other group.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(intentLevel, "master")) {
                            masterList.add(pantanalIntent);
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(intentLevel, "slave")) {
                            slaveList.add(pantanalIntent);
                        } else {
                            otherList.add(pantanalIntent);
                        }
                    }
                }
            }
            Logger2.info("SortAlgorithmManager.ReorderProcessor.RuleReRanker", "sceneIntentRerank sceneFinalScoreMap:" + finalScoreMap);
            // Under strategy 1 each group is sorted by its own comparator and then joined master,
            // slave, other, so no slave can come before a master. Any other strategy joins the
            // groups first and sorts the whole list with the combined comparator. In both cases
            // masterList ends up holding the scene's full result.
            if (scene.getCombinationStrategy() == 1) {
                if (masterList.size() > 1) {
                    kotlin.collections.CollectionsKt.sortWith(masterList, new MasterComparator<>());
                }
                if (slaveList.size() > 1) {
                    kotlin.collections.CollectionsKt.sortWith(slaveList, new SlaveComparator<>());
                }
                if (otherList.size() > 1) {
                    kotlin.collections.CollectionsKt.sortWith(otherList, new OtherComparator<>());
                }
                masterList.addAll(slaveList);
                masterList.addAll(otherList);
            } else {
                masterList.addAll(slaveList);
                masterList.addAll(otherList);
                if (masterList.size() > 1) {
                    kotlin.collections.CollectionsKt.sortWith(masterList, new CombinedMasterComparator<>());
                }
            }
            if (scene.getSceneId() == 210000000) {
                if (!ContextHolder.isPad()) {
                    // On a phone, a substitute intent is prepended at index 0, but only when the
                    // switch checked here is off and substitute enhancement is enabled. It is
                    // discarded if the guaranteed-intent manager deems it invalid. A kept
                    // substitute is flagged not reducible, placed at position 0 and tied to this
                    // scene.
                    if (!IntentSwitchManager.getInstance().isBreenoSwitchOn() && SortCommonUtil.isSubstituteEnhanced()) {
                        PantanalIntent substituteIntent = SortCommonUtil.createSubstituteIntent(14180001L, "536877268", ruleReRanker.substituteTime);
                        GuaranteedIntentManager.getInstance().getClass();
                        if (!GuaranteedIntentManager.isInvalidIntent(substituteIntent)) {
                            substituteIntent.setCannotReduceRecommend(true);
                            substituteIntent.setIntentPosition(0);
                        } else {
                            substituteIntent = null;
                        }
                        if (substituteIntent != null) {
                            substituteIntent.setSceneId(scene.getSceneId());
                            masterList.add(0, substituteIntent);
                        }
                    }
                    // move intent 13151001 to the second position
                    int size = masterList.size();
                    // The search stops at the first 13151001. If none is found, index is forced to
                    // 1 so nothing moves, and lists of size 0 or 1 are skipped. For example, [A,
                    // B, X, C] with X = 13151001 becomes [A, X, B, C], and [X, A, B] becomes [A,
                    // X, B].
                    if (1 < size) {
                        int index = 0;
                        while (true) {
                            int next = index + 1;
                            if (((PantanalIntent) masterList.get(index)).getIntentId() == 13151001) {
                                break;
                            }
                            if (next >= size) {
                                index = 1;
                                break;
                            }
                            index = next;
                        }
                        if (index != 1) {
                            PantanalIntent movedIntent = (PantanalIntent) masterList.get(index);
                            masterList.remove(index);
                            masterList.add(1, movedIntent);
                        }
                    }
                    // These checks only report a tracking error when there are fewer than two
                    // intents or the second is not 13151001. The list itself is left unchanged.
                    if (masterList.size() < 2) {
                        TrackUtils.reportError("masterLevelList size Less than standard", ErrorCodes.ERROR_96000016, uTraceContext, Boolean.TRUE);
                    }
                    if (masterList.size() > 1 && 13151001 != ((PantanalIntent) masterList.get(1)).getIntentId()) {
                        TrackUtils.reportError("masterLevelList corresponding elements are incorrect", ErrorCodes.ERROR_96000016, uTraceContext, Boolean.TRUE);
                    }
                }
                // The cap of four applies to scene 210000000 on pads as well, since it sits
                // outside the phone-only block. It keeps the first four after sorting and any
                // substitute insertion.
                if (masterList.size() > 4) {
                    masterList = masterList.subList(0, 4);
                }
            }
            // Replacing the list here is what removes the dropped intents from the scene and
            // applies the new order.
            scene.setIntentList(masterList);
            sb.append("scene[");
            sb.append(scene.getSceneId());
            sb.append("]rank mIntentList: ");
            sb.append(UMSTracker.describeIntents(scene.getIntentList()));
            sb.append("\n");
        }
        // Ordinary intents in scene 240000000 are those that are not super-substitutes. If the
        // scene is absent, the count stays 0, so the marking still runs; the null scene is then a
        // no-op and only scene 210000000 is marked. For example, three intents of which one is a
        // super-substitute give a count of 2, which triggers marking in both scenes.
        PantanalScene checkedScene = sceneMap.get(240000000L);
        int normalCount = 0;
        if (checkedScene != null) {
            for (PantanalIntent intent : checkedScene.getIntentList()) {
                GuaranteedIntentManager.getInstance().getClass();
                if (!GuaranteedIntentManager.isSuperSubstitute(intent)) {
                    normalCount++;
                }
            }
        }
        if (normalCount <= 2) {
            markCannotReduceRecommend(checkedScene);
            markCannotReduceRecommend(sceneMap.get(210000000L));
        }
        Logger2.info(TAG_SNAME, sb);
        DataModel dataModel = this.dataModel;
        dataModel.getClass();
        // The same map read at the start is stored back; its scenes were already updated in place
        // above.
        dataModel.sceneMap = sceneMap;
        return true;
    }
}
