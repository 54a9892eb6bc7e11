/*
 * Filters intents before scene sorting. For the two batch events, it parses each intent JSON from
 * the bundle and adds display bits for the configured rpk and upk service ids. It publishes
 * intents carrying bit 4 into the AI brief list through a content resolver. It then splits intents
 * into scene-bound objects and leftover JSON strings. For other events it refreshes existing
 * intents from cloud config on "MSG_CONFIG_UPDATE" and gathers intents via PairCollector. Both
 * paths apply the same drop rules. Batch survivors form scene 100000L; otherwise scenes pass
 * through SceneIntentClearer and survivors are redistributed. The leftover strings replace
 * "msg_data_batch_intent".
 */
package com.oplus.sdp.processor;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.oplus.contextaware.base.pantanal.intent.bean.CloudIntent;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.aibrief.AiBriefIntentRepository;
import com.oplus.sdp.aibrief.SceneIntentClearer;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.ShortcutAppDiedObserver;
import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.PackageUtils;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.crypto.TrackUtils;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.apprecommend2.IntentSwitchManager;
import com.oplus.sdp.apprecommend2.ListFactory;
import kotlin.Lazy;
import com.oplus.sdp.intent7.IntentConfigManager;
import com.oplus.sdp.config.ConfigKeys;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.suggest.PairCollector;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.utrace.sdk.UTrace;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class IntentFilterProcessor extends BaseProcessor
{

    /**
     * Resolved lazily and shared by all instances. process reads it twice per call to get the two
     * service-id lists.
     */
    public static final Lazy<ConfigKeys> configHolder = ListFactory.lazyOf(ConfigKeys.class);
    public IntentFilterProcessor(Context context, DataModel dataModel, SortAlgorithmManager wfManager)
    {
        super("PROCESSOR_SCENE_FILTER", context, dataModel, wfManager);
    }

    @Override
    public boolean process(Bundle data) {
        int showTypeEx;
        UTraceContext utraceContext = data.getParcelable("utracecontext");
        // event is the inherited current event. Only these two values take the parsing path; every
        // other event, including "MSG_CONFIG_UPDATE", takes the else branch.
        boolean isBatchType = Objects.equals(event, "MSG_BATCH_INTENT_CHANGED") || Objects.equals(event, "MSG_INTENT_ADD");
        ArrayList<PantanalIntent> batchIntentList = new ArrayList<>();
        ArrayList<String> intentsOtherCase = new ArrayList<>();
        // Either list may be null, and each use below checks for null before calling contains.
        List<String> valueupkServiceidList = IntentFilterProcessor.configHolder.getValue().getUpkServiceidList();
        List<String> rpkServiceidList = IntentFilterProcessor.configHolder.getValue().getRpkServiceidList();
        if (isBatchType) {
            ArrayList<String> intentListString = data.getStringArrayList("msg_data_batch_intent");
            // A non-empty batch list is used as is. Otherwise the single "msg_data_intent" string
            // is wrapped in a one-item list. If that is also missing or empty, the method returns
            // false and leaves the bundle untouched.
            if (intentListString != null && !intentListString.isEmpty()) {
            } else {
                String intentString = data.getString("msg_data_intent");
                if (intentString == null || intentString.isEmpty()) {
                    Logger2.w("SortAlgorithmManager.SceneIntentFilterProcessor", "onProcess intentString is invalid");
                    return false;
                }
                intentListString = new ArrayList<>();
                intentListString.add(intentString);
                Logger2.e("SortAlgorithmManager.SceneIntentFilterProcessor", "onProcess intentListString is invalid");
            }
            Iterator<String> it = intentListString.iterator();
            while (it.hasNext()) {
                String intentJson = it.next();
                // Strings for which getCachedIntent yields null are skipped without logging.
                PantanalIntent intent = SortCommonUtil.getCachedIntent(intentJson);
                if (intent != null) {
                    // A showTypeEx of 0 falls back to showType, so the bit tests below use the
                    // effective type. For example, showTypeEx 0 with showType 4 gives 4, which
                    // selects the AI brief path. The intent's own field is written only when a
                    // service-id list matches.
                    showTypeEx = intent.getShowTypeEx();
                    if (showTypeEx == 0) {
                        showTypeEx = intent.getShowType();
                    }
                    Long sceneId = intent.getSceneId();
                    if (rpkServiceidList != null && intent.getContainServiceId()
                            && rpkServiceidList.contains(intent.getServiceId())) {
                        Object[] objArr = new Object[1];
                        objArr[0] = ShortcutAppDiedObserver.appendIntentId(intent,
                                        new StringBuilder()
                                                .append("Set intentType INTENT_FOR_DESKTOP rpkServiceidList is ").append(rpkServiceidList)
                                                .append(" with intentid "));
                        Logger2.i("SortAlgorithmManager.SceneIntentFilterProcessor", objArr);
                        // Bits are ORed, not replaced. For example, effective type 4 plus an rpk
                        // match gives 6, and an upk match as well would give 7.
                        showTypeEx |= 2;
                        intent.setShowTypeEx(showTypeEx);
                    }
                    if (valueupkServiceidList != null && intent.getContainServiceId()
                            && valueupkServiceidList.contains(intent.getServiceId())) {
                        Logger2.i("SortAlgorithmManager.SceneIntentFilterProcessor", ShortcutAppDiedObserver.appendIntentId(intent, new StringBuilder().append("Set intentType INTENT_FOR_N1_SCREEN upkServiceidList is ").append(valueupkServiceidList).append(" with intentid ")));
                        showTypeEx = showTypeEx | 1;
                        intent.setShowTypeEx(showTypeEx);
                    }

                    // 写入AI brief意图
                    if ((showTypeEx & 4) == 4) {
                        AiBriefIntentRepository repository = (AiBriefIntentRepository) AiBriefIntentRepository.instanceLazy.getValue();
                        ArrayList<PantanalIntent> aiBriefIntents = new ArrayList<>();
                        long currentTimeMillis = System.currentTimeMillis();
                        String storedJson = PreferenceUtils.getString2(SdpApplication.appContext, "ai_brief_list_json", "");
                        SceneUtils.logInfo("insertAiBriefData, intent: " + storedJson, "AiBriefIntentManager");
                        ArrayList<PantanalIntent> storedIntents;
                        try {
                            // A missing or empty preference gives an empty list. Gson can also
                            // return null, for example on the text "null", and parse errors are
                            // caught too. In every such case the current intent is still written
                            // on its own.
                            if (storedJson.length() > 0) {
                                storedIntents = (ArrayList) new Gson().fromJson(storedJson,
                                        new com.google.gson.reflect.TypeToken<ArrayList<PantanalIntent>>() {}.getType());
                                if (storedIntents == null) {
                                    storedIntents = new ArrayList<>();
                                }
                            } else {
                                storedIntents = new ArrayList<>();
                            }
                        } catch (JsonIOException | JsonSyntaxException e) {
                            SceneUtils.logError("AiBriefIntentManager", ValueUtils.newStringBuilder("Error parsing AI brief intent list: ").append(e.getMessage()).toString());
                            storedIntents = new ArrayList<>();
                        }
                        // The new intent is appended before filtering, so it goes through the same
                        // validity, duplicate, switch and timeout checks as the stored ones.
                        storedIntents.add(intent);
                        Collection<PantanalIntent> candidates = SortCommonUtil.dropRepeatedIntents(SortCommonUtil.filterInvalidIntents(storedIntents, utraceContext, null));
                        IntentSwitchManager switchManager = IntentSwitchManager.getInstance();
                        HashMap dropMap = IntentSwitchManager.getSubSwitchStatus(switchManager.subSwitchMap, CollectionsKt.toList(candidates));
                        for (PantanalIntent candidate : candidates) {
                            boolean dropped;
                            if (switchManager.isIntentDrop(candidate, dropMap)) {
                                SceneUtils.logInfo("insertAiBriefData, isIntentDrop, drop intent: " + candidate, "AiBriefIntentManager");
                                Number code = ErrorCodes.ERROR_201;
                                candidate.recordTrace(code.intValue(), "2016", "\u610f\u56fe\u91cd\u6392");
                                if (utraceContext != null) {
                                    TrackUtils.reportError("insertAiBriefData, isIntentDrop isIntentDrop:true", ErrorCodes.ERROR_9600005, utraceContext, Boolean.FALSE);
                                }
                                dropped = true;
                            } else {
                                dropped = false;
                            }
                            long elapsed;
                            long delayDismiss;
                            // Age counts from the last update time when update data is supported,
                            // otherwise from the creation time.
                            if (SortCommonUtil.isSupportUpdateData()) {
                                elapsed = currentTimeMillis - candidate.getLastUpdateTime();
                                delayDismiss = candidate.getDelayDismiss();
                            } else {
                                elapsed = currentTimeMillis - candidate.getCreateTime();
                                delayDismiss = candidate.getDelayDismiss();
                            }
                            // delayDismiss is in seconds and expireTime in minutes. Example: age
                            // 700000 ms with delayDismiss 100 gives 600000. With expireTime 10 the
                            // limit is 600000, which is not exceeded, so the candidate is kept;
                            // one more millisecond drops it.
                            long expiredTime = elapsed - delayDismiss * 1000L;
                            if (expiredTime > candidate.getExpireTime() * 60000) {
                                SceneUtils.logErrorSuggestion("insertAiBriefData, timeout, drop intent: " + candidate, "AiBriefIntentManager");
                                // Cleared only on the dropped object, which is not written back in
                                // the list.
                                candidate.setDelayDismiss(0L);
                                Number code = ErrorCodes.ERROR_201;
                                candidate.recordTrace(code.intValue(), "2017", "\u610f\u56fe\u91cd\u6392");
                                HashMap<String, String> spanTags = new HashMap<>();
                                spanTags.put("intent", candidate.getAction());
                                if (utraceContext != null) {
                                    UTrace.addSpanTags(utraceContext, spanTags);
                                    TrackUtils.reportError("DROP_TIME_OUT", ErrorCodes.ERROR_9600007, utraceContext, Boolean.TRUE);
                                }
                                dropped = true;
                            }
                            // Either reason excludes the candidate. A candidate hit by both gets
                            // both trace records.
                            if (!dropped) {
                                aiBriefIntents.add(candidate);
                            }
                        }
                        String aiBriefJson;
                        try {
                            aiBriefJson = AiBriefIntentRepository.gson.toJson(aiBriefIntents);
                        } catch (JsonIOException e) {
                            Logger2.w("AiBriefIntentManager", ValueUtils.newStringBuilder("insertAiBriefData: JsonIOException = ").append(e.getMessage()).toString());
                            // If serialization fails, nothing is inserted for this intent.
                            aiBriefJson = null;
                        }
                        if (aiBriefJson != null) {
                            ContentValues values = new ContentValues();
                            values.put("ai_brief_decision_intent", aiBriefJson);
                            SdpApplication.appContext.getContentResolver().insert(repository.uri, values);
                        }
                    }
                    // Routing by effective type: bit 1 without a scene id goes to the JSON
                    // leftovers, and bit 2 with a scene id goes to the batch list. Type 0 goes by
                    // scene id alone. An intent can land in neither list; for example, type 4 with
                    // a scene id is only stored for AI brief.
                    if ((showTypeEx & 1) == 1 && sceneId == null) {
                        intentsOtherCase.add(intentJson);
                    }
                    if ((showTypeEx & 2) == 2 && sceneId != null) {
                        batchIntentList.add(intent);
                    }
                    if (showTypeEx == 0) {
                        if (sceneId != null) {
                            batchIntentList.add(intent);
                        } else {
                            intentsOtherCase.add(intentJson);
                        }
                    }
                }
            }
            // With no scene-bound intent the method returns false, and the bundle's batch list is
            // left as it was.
            if (batchIntentList.isEmpty()) {
                Logger2.w("SortAlgorithmManager.SceneIntentFilterProcessor", "onProcess batchIntentList  is empty");
                return false;
            }
        } else {
            if (Objects.equals(event, "MSG_CONFIG_UPDATE")) {
                // A version of 0 skips the refresh entirely. Otherwise each intent whose config
                // version differs is overwritten field by field from the cloud entry for its id
                // and policy name.
                long version = IntentConfigManager.Companion.getInstance().configVersion;
                for (PantanalScene scene : dataModel.sceneMap.values()) {
                    Iterator<PantanalIntent> intentIterator = scene.getIntentList().iterator();
                    while (intentIterator.hasNext()) {
                        PantanalIntent intent = intentIterator.next();
                        if (version != 0 && intent.getConfigVersion() != version) {
                            CloudIntent cloudIntent = IntentConfigManager.Companion.getInstance().getIntent(intent.getIntentId(), intent.getPolicyName());
                            Logger2.d("SortAlgorithmManager.IntentFillUtil", ShortcutAppDiedObserver.appendIntentId(intent, MainProcessDiedObserver.longBuilder("updateIntentByCloudConfig cloudConfigVersion=", version, " intent=")));
                            intent.setConfigVersion(version);
                            intent.setDefaultScore(cloudIntent.getDefaultScore());
                            intent.setShowType(cloudIntent.getShowType() != null ? cloudIntent.getShowType() : 0);
                            intent.setParamsFromUserPolicy(cloudIntent.getParamsFromUserPolicy());
                            intent.setExpireTime(intent.syncExpireTime());
                            intent.setDeleteKey(cloudIntent.getDeleteKey());
                            intent.setSortable(cloudIntent.getSortable());
                            intent.setServiceSelectPolicy(cloudIntent.getServiceSelectPolicy());
                            intent.setCannotReduceRecommend(cloudIntent.getCannotReduceRecommend());
                            intent.setReduceReplaceKey(cloudIntent.getReduceReplaceKey());
                            intent.setDropRepeatKey(cloudIntent.getDropRepeatKey());
                            intent.setDropRepeatMode(cloudIntent.getDropRepeatMode());
                            intent.setUnrecoverable(cloudIntent.isUnrecoverable());
                            intent.setSortRelatedId(cloudIntent.getSortRelatedId());
                            intent.setAddRelatedId(cloudIntent.getAddRelatedId());
                            intent.setProtectEnable(cloudIntent.getProtectEnable());
                            intent.setProtectPolicy(cloudIntent.getProtectPolicy());
                            intent.setAddMinProb(cloudIntent.getAddMinProb());
                            intent.setProbAdj(cloudIntent.getProbAdj());
                            intent.setRemoveTriggerValue(cloudIntent.getRemoveTriggerValue());
                            intent.setRuleRemoveByAlgorithm(cloudIntent.getRuleRemoveByAlgorithm());
                            // An intent whose refreshed showType is 1 is taken out of its scene
                            // through the iterator, so the scene's list shrinks during the walk.
                            if (intent.getShowType() == 1) {
                                Logger2.d("SortAlgorithmManager.SceneIntentFilterProcessor", ValueUtils.newStringBuilder("config update,remove intent: sceneId=").append(intent.getSceneId()).append(" intentId=").append(intent.getIntentId()).append(" policyName=").append(intent.getPolicyName()).append(" showType=").append(intent.getShowType()).toString());
                                intentIterator.remove();
                            }
                        }
                    }
                }
            }
            // Each scene is passed to PairCollector together with batchIntentList, the list the
            // shared filter below reads.
            dataModel.sceneMap.forEach(new PairCollector(batchIntentList, 1));
        }
        ArrayList<PantanalIntent> intentList = new ArrayList<>();
        DataModel dataModel = this.dataModel;
        HashMap<String, Long> reduceRecommendMap = dataModel.reduceRecommendMap;
        HashMap<String, Long> removedServiceInstanceMap = dataModel.removedServiceInstanceMap;
        long defaultServiceIntentId = dataModel.defaultServiceIntentId;
        IntentSwitchManager intentSwitchManager = IntentSwitchManager.getInstance();
        // The scene path and the batch path both end in this one filter. It runs without a trace
        // context, matching the null context used by the error reports in this loop.
        ArrayList<PantanalIntent> validIntents = SortCommonUtil.filterInvalidIntents(batchIntentList, null, null);
        // Switch states are looked up once for all valid intents and then consulted per intent.
        HashMap dropMap = IntentSwitchManager.getSubSwitchStatus(intentSwitchManager.subSwitchMap, CollectionsKt.toList(validIntents));
        for (PantanalIntent pantanalIntent : validIntents) {
            boolean dropped = false;
            // Every check runs even after an earlier one has dropped the intent, so each matching
            // reason gets its own log line or report.
            if (SortCommonUtil.isServiceReduceRecommend(SortCommonUtil.serviceKey(pantanalIntent), reduceRecommendMap, SortCommonUtil.getIntentExpireTime(pantanalIntent))) {
                Logger2.d("IntentDropUtil", MiscUtils.concatIntent("rerankByRule, reduce recommend, drop scene intent: ", pantanalIntent));
                dropped = true;
            }
            // Uses the last update time only when both the ums metadata flag and the init-data
            // support are TRUE; otherwise it uses the creation time. Unlike the AI brief check,
            // there is no delayDismiss allowance. For example, expireTime 30 drops the intent once
            // it is older than 1800000 ms.
            boolean timeOut = System.currentTimeMillis() - (Intrinsics.areEqual(PackageUtils.getMetaDataBoolean("com.oplus.pantanal.ums", "supportUpdateDataCallback"), Boolean.TRUE)
                    && Intrinsics.areEqual(SortCommonUtil.getSupportUpdateInitData(), Boolean.TRUE)
                    ? pantanalIntent.getLastUpdateTime() : pantanalIntent.getCreateTime()) > pantanalIntent.getExpireTime() * 60000;
            if (timeOut) {
                SceneUtils.logErrorSuggestion("scene rerankByRule, timeout, drop intent: " + pantanalIntent, "IntentDropUtil");
                TrackUtils.reportError("DROP_TIME_OUT", ErrorCodes.ERROR_9600007, null, Boolean.TRUE);
                dropped = true;
            }
            if (intentSwitchManager.isIntentDrop(pantanalIntent, dropMap)) {
                Logger2.d("IntentDropUtil", MiscUtils.concatIntent("scene rerankByRule, isIntentDrop, drop intent: ", pantanalIntent));
                TrackUtils.reportError("scene rerankByRule, isIntentDrop isIntentDrop:true", ErrorCodes.ERROR_9600005, null, Boolean.FALSE);
                dropped = true;
            }
            if (SortCommonUtil.isServiceInstanceRemoved(SortCommonUtil.serviceInstanceKey(pantanalIntent), removedServiceInstanceMap)) {
                Logger2.d("IntentDropUtil", MiscUtils.concatIntent("dropIntentByEvent, remove service instance, drop scene intent: ", pantanalIntent));
                dropped = true;
            }
            // A value of 0 or below turns this check off.
            if (defaultServiceIntentId > 0L && pantanalIntent.getIntentId() == defaultServiceIntentId) {
                Logger2.w("IntentDropUtil", ValueUtils.concatLong("drop default service intent: ", defaultServiceIntentId));
                dropped = true;
            }
            if (!dropped) {
                intentList.add(pantanalIntent);
            }
        }
        // Survivors form one new scene keyed by its own id, replacing any existing entry under
        // that key. An empty result adds nothing, and the method still returns true.
        if (isBatchType && !intentList.isEmpty()) {
            PantanalScene filterScene = new PantanalScene(100000L, intentList);
            dataModel.sceneMap.put(filterScene.getSceneId(), filterScene);
        }
        // For non-batch events each scene goes through SceneIntentClearer, then the surviving
        // intents are handed to IntentSceneDistributor over the same map.
        if (!isBatchType) {
            LinkedHashMap<Long, PantanalScene> scenes = dataModel.sceneMap;
            scenes.forEach(new SceneIntentClearer());
            intentList.forEach(new IntentSceneDistributor(scenes, 1));
            dataModel.sceneMap = scenes;
        }
        // Overwrites the bundle key with the leftover JSON strings. For non-batch events this list
        // is always empty.
        data.putStringArrayList("msg_data_batch_intent", intentsOtherCase);
        return true;
    }
}
