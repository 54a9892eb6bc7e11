/*
 * Applies a batch of add and remove intent operations to the shared DataModel, then looks up
 * service ids for intents that are newly added. process resolves the batch keys in the Bundle to
 * cached intents and replays them in order on a clone of the model's intent list. It keeps only
 * the results that are not already in the model. If any remain, the clone replaces the model list
 * and a UMS query fills service ids; otherwise the removals are applied straight to the model. The
 * trace context is started or continued and written back to the Bundle under "utracecontext".
 */
package com.oplus.sdp.processor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.contextaware.base.ums.UMSServiceIdQuerier;
import com.oplus.contextaware.sort.ServiceIdConfigManager;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.aibrief.IntentFillUtil;
import com.oplus.sdp.aibrief.IntentFinder;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.apprecommend2.IntentSwitchManager;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.config.ConfigKeys;
import com.oplus.sdp.crypto.DeviceConfig;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.TrackUtils;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.sdp.ums.UMSQueryReq;
import com.oplus.sdp.ums.UMSQueryResp;
import com.oplus.utrace.lib.SpanType;
import com.oplus.utrace.sdk.UTrace;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BatchIntentProcessor extends BaseProcessor {
    /**
     * Lazily resolved config. Its simultaneous-intent list is read again for each candidate intent
     * in process.
     */
    public static final kotlin.Lazy<ConfigKeys> configKeysLazy = ListFactory.lazy(ConfigKeys.class);
    private static final String TAG = "SortAlgorithmManager.BatchIntentProcessor";

    public BatchIntentProcessor(Context context, DataModel dataModel, SortAlgorithmManager sortAlgorithmManager) {
        super("PROCESSOR_BATCH_INTENT", context, dataModel, sortAlgorithmManager);
    }

    /**
     * Removes the entry of list that matches oldIntent on service instance id, service id, intent
     * id and policy name. It returns whether the list changed, so callers can OR the results
     * across a batch.
     */
    public static boolean removeIntent(PantanalIntent oldIntent, List<PantanalIntent> list) {
        PantanalIntent findByPolicyAndService = IntentFinder.findByPolicyAndService(oldIntent.getServiceInstanceId(), oldIntent.getServiceId(), oldIntent.getIntentId(), oldIntent.getPolicyName(), list);
        boolean remove = list.remove(findByPolicyAndService);
        if (remove) {
            Logger2.debug(TAG, "success removeIntent pantanalIntent = " + findByPolicyAndService);
        } else {
            Logger2.debug(TAG, new StringBuilder("removeIntent pantanalIntent, not exist ").append(oldIntent.getIntentId()).toString());
        }
        return remove;
    }

    /**
     * Parses serviceId as a long and checks it against the same list used for intent ids. A null
     * or non-numeric serviceId makes Long.valueOf throw NumberFormatException, which maps to
     * false.
     */
    private static boolean containsServiceId(List<Long> list, String serviceId) {
        try {
            return list.contains(Long.valueOf(serviceId));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public final boolean process(Bundle bundle) {
        // Reuses the caller's trace if there is one; otherwise it opens a new head span tagged
        // with the app version code. Either way the context is written back, so later readers of
        // the Bundle see this span.
        UTraceContext uTraceContext = (UTraceContext) bundle.getParcelable("utracecontext");
        if (uTraceContext == null) {
            uTraceContext = UTrace.startHead(null, "960000", SpanType.CodeSpans);
            HashMap hashMap = new HashMap();
            hashMap.put("metis_ver", String.valueOf(DeviceConfig.getVersionCode(SdpApplication.instance)));
            UTrace.addTraceTags(uTraceContext, hashMap);
        } else {
            uTraceContext = UTrace.start(uTraceContext, null, "960000");
        }
        bundle.putParcelable("utracecontext", uTraceContext);
        Logger2.debug(TAG, "onProcess decisionUTraceContext = " + uTraceContext);
        // Returns false before touching the model when the batch key list is missing or empty. The
        // trace context has already been stored by this point.
        ArrayList stringArrayList = bundle.getStringArrayList("msg_data_batch_intent");
        if (stringArrayList == null || stringArrayList.isEmpty()) {
            Logger2.warn(TAG, "onProcess intentStringList is invalid");
            return false;
        }
        ArrayList addedIntentList = new ArrayList();
        ArrayList removeIntentList = new ArrayList();
        // Keys with no cached intent are skipped. Intents whose policy name starts with
        // "persistent_" are kept apart, so that after de-duplication within each group they are
        // replayed after all the others.
        Iterator it = stringArrayList.iterator();
        while (it.hasNext()) {
            PantanalIntent cachedIntent = SortCommonUtil.getCachedIntent((String) it.next());
            if (cachedIntent != null) {
                if (cachedIntent.getPolicyName().startsWith("persistent_")) {
                    removeIntentList.add(cachedIntent);
                } else {
                    addedIntentList.add(cachedIntent);
                }
            }
        }
        if (addedIntentList.isEmpty() && removeIntentList.isEmpty()) {
            Logger2.warn(TAG, "onProcess batchIntentList is empty");
            return false;
        }
        // Operations are replayed in this list's order, so a later remove can undo an earlier add
        // of the same intent.
        ArrayList<PantanalIntent> batchIntentList = new ArrayList<>(SortCommonUtil.dropRepeatedIntents(addedIntentList));
        if (!removeIntentList.isEmpty()) {
            batchIntentList.addAll(new ArrayList(SortCommonUtil.dropRepeatedIntents(removeIntentList)));
        }
        // Operations are applied to a clone, so the model's list stays untouched unless something
        // new is added. Operation 1 removes the matching intent, operation 0 appends it, and any
        // other value is only logged.
        ArrayList<PantanalIntent> cloneIntents = IntentFillUtil.cloneIntents(this.dataModel.intentList);
        Iterator it2 = batchIntentList.iterator();
        while (it2.hasNext()) {
            PantanalIntent pantanalIntent = (PantanalIntent) it2.next();
            Logger2.debug(TAG, new StringBuilder("computeFinalAddedBatchIntent batchIntent = ").append(pantanalIntent.toString()).toString());
            int operation = pantanalIntent.getOperation();
            if (operation == 1) {
                removeIntent(pantanalIntent, cloneIntents);
            } else if (operation == 0) {
                cloneIntents.add(pantanalIntent);
            } else {
                Logger2.debug(TAG, "computeFinalAddedBatchIntent batchIntent unknown operate = " + operation);
            }
        }
        Iterator it3 = cloneIntents.iterator();
        while (it3.hasNext()) {
            Logger2.debug(TAG, "computeFinalAddedBatchIntent computeIntent =" + (PantanalIntent) it3.next());
        }
        // An intent is kept only if findMatchingIntent finds no match in the current model list,
        // with create time included in the match. Intents carried over from the model therefore
        // drop out, and only new ones remain.
        ArrayList<PantanalIntent> finalAddedIntentList = new ArrayList<>();
        for (PantanalIntent pantanalIntent2 : cloneIntents) {
            long intentId = pantanalIntent2.getIntentId();
            String policyName = pantanalIntent2.getPolicyName();
            long createTime = pantanalIntent2.getCreateTime();
            String serviceInstanceId = pantanalIntent2.getServiceInstanceId();
            String serviceId = pantanalIntent2.getServiceId();
            boolean alreadyInModel = IntentFinder.findMatchingIntent(serviceId, serviceInstanceId, intentId, policyName, createTime, this.dataModel.intentList) != null;
            // The flag can be set only when the configured list holds both the intent id and the
            // service id parsed as a long. Example: the list is [5, 42], the intent has id 5 and
            // service id "42", and intent 5 is already in a scene's intent list, so it is flagged.
            List<Long> list = configKeysLazy.getValue().getSimultaneousIntentList();
            // Set when the same intent is already added or shown in a scene
            boolean isSimultaneousDuplicate = false;
            if (list != null && list.contains(intentId) && containsServiceId(list, serviceId)) {
                if (IntentFinder.findById(intentId, finalAddedIntentList) != null) {
                    isSimultaneousDuplicate = true;
                }
                if (!isSimultaneousDuplicate) {
                    Iterator<Map.Entry<Long, PantanalScene>> it4 = this.dataModel.sceneMap.entrySet().iterator();
                    while (true) {
                        if (!it4.hasNext()) {
                            break;
                        } else if (IntentFinder.findById(intentId, it4.next().getValue().getIntentList()) != null) {
                            isSimultaneousDuplicate = true;
                            break;
                        }
                    }
                }
            }
            // Flagged intents are still added, but syncCTAndUT is called on them first. The flag
            // has no effect on intents already in the model.
            if (!alreadyInModel) {
                if (isSimultaneousDuplicate) {
                    pantanalIntent2.syncCTAndUT();
                }
                finalAddedIntentList.add(pantanalIntent2);
            }
        }
        Iterator it5 = finalAddedIntentList.iterator();
        while (it5.hasNext()) {
            Logger2.debug(TAG, "computeFinalAddedBatchIntent finalAddedIntent =" + (PantanalIntent) it5.next());
        }
        // The clone becomes the model's list only when there is something new, and it then also
        // carries any removals from the batch. With no additions the clone is dropped, and the
        // removals are applied below instead.
        if (finalAddedIntentList.size() > 0) {
            this.dataModel.intentList = cloneIntents;
        }
        if (finalAddedIntentList.size() > 0) {
            bundle.putBoolean("is_exist_added_intent", true);
            // The action and subDomain lists stay index-aligned because both are appended
            // together. Intents with an unknown action or domain are left out of the query. Valid
            // intents that already have a service id get serviceIdFrom 0.
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            Iterator it6 = finalAddedIntentList.iterator();
            while (it6.hasNext()) {
                PantanalIntent pantanalIntent3 = (PantanalIntent) it6.next();
                String action = pantanalIntent3.getAction();
                String subDomain = pantanalIntent3.getSubDomain();
                if (SortCommonUtil.isUnknownActionOrDomain(action, subDomain)) {
                    Logger2.warn(TAG, "batchQueryAndFill invalid finalAddedIntent =  " + pantanalIntent3);
                } else {
                    Logger2.debug(TAG, "batchQueryAndFill finalAddedIntent = " + pantanalIntent3);
                    arrayList.add(action);
                    arrayList2.add(subDomain);
                    if (!TextUtils.isEmpty(pantanalIntent3.getServiceId())) {
                        pantanalIntent3.setServiceIdFrom(0);
                    }
                }
            }
            // For each pair, fillQueryWhenAddingIntent sees the updated model list and collects
            // into the three trailing lists. arrayList3 and arrayList4 form the UMS request, and
            // arrayList5 holds the intents that are traced and passed with it. The query runs only
            // when both request lists are non-empty.
            ArrayList<String> arrayList3 = new ArrayList<>();
            ArrayList<String> arrayList4 = new ArrayList<>();
            ArrayList arrayList5 = new ArrayList();
            for (int i = 0; i < arrayList.size(); i++) {
                SortCommonUtil.fillQueryWhenAddingIntent((String) arrayList.get(i), (String) arrayList2.get(i), this.dataModel.intentList, arrayList5, arrayList3, arrayList4);
            }
            if (arrayList3.isEmpty() || arrayList4.isEmpty()) {
                Logger2.warn(TAG, "batchQueryAndFill error params empty");
            } else {
                Iterator it7 = arrayList5.iterator();
                while (it7.hasNext()) {
                    ((PantanalIntent) it7.next()).recordTrace(ErrorCodes.ERROR_101, "101", "\u610f\u56fe\u4ea7\u751fSortAlgorithmManager.BatchIntentProcessor");
                }
                Logger2.debug(TAG, "batchQueryAndFill query");
                UMSServiceIdQuerier uMSServiceIdQuerier = new UMSServiceIdQuerier(this.context);
                UMSQueryReq uMSQueryReq = new UMSQueryReq(arrayList3, arrayList4);
                List<PantanalIntent> list2 = arrayList5;
                UMSQueryResp queryInner = uMSServiceIdQuerier.queryInner(uMSQueryReq, uTraceContext, arrayList5);
                // On failure, failedReason 0 adds trace 1017 to the queried intents, and an error
                // is reported for any reason other than 1. On success with non-empty serviceData,
                // the model's intents are updated from the response and the response is also
                // stored in ServiceIdConfigManager. Success with empty data is reported only when
                // IntentSwitchManager's switch is on.
                if (!queryInner.isSuccess) {
                    if (queryInner.failedReason == 0) {
                        Logger2.warn(TAG, "batchQueryAndFill error, ums query fail");
                        for (PantanalIntent pantanalIntent4 : list2) {
                            pantanalIntent4.recordTrace(ErrorCodes.ERROR_101, "1017", "\u610f\u56fe\u65b0\u589e");
                        }
                    }
                    if (uTraceContext != null && queryInner.failedReason != 1) {
                        TrackUtils.reportError("queryAndFill error, ums query fail.", ErrorCodes.UMS_QUERY_FAILED, uTraceContext, Boolean.TRUE);
                    }
                } else if (!queryInner.isSuccess || !TextUtils.isEmpty(queryInner.serviceData)) {
                    Iterator it8 = list2.iterator();
                    while (it8.hasNext()) {
                        ((PantanalIntent) it8.next()).recordTrace(ErrorCodes.ERROR_101, "1020", "\u610f\u56fe\u65b0\u589e");
                    }
                    Logger2.debug(TAG, "batchQueryAndFill fill");
                    IntentFillUtil.updateIntentsWithServiceMap(queryInner, this.dataModel.intentList, null);
                    ServiceIdConfigManager.getInstance().update(queryInner);
                } else {
                    Logger2.warn(TAG, "batchQueryAndFill success, but ums data is empty");
                    if (uTraceContext != null && IntentSwitchManager.getInstance().isBreenoSwitchOn()) {
                        Logger2.warn(TAG, "queryAndFill error, ums query fail");
                        for (PantanalIntent pantanalIntent5 : list2) {
                            pantanalIntent5.recordTrace(ErrorCodes.ERROR_101, "1015", "\u610f\u56fe\u65b0\u589e");
                        }
                        TrackUtils.reportError("queryAndFill success, but ums data is empty", ErrorCodes.UMS_DATA_EMPTY, uTraceContext, Boolean.TRUE);
                    }
                }
            }
            // Every kept intent gets the 101 trace, and true is returned whether or not the query
            // ran or succeeded.
            Iterator it9 = finalAddedIntentList.iterator();
            while (it9.hasNext()) {
                ((PantanalIntent) it9.next()).recordTrace(ErrorCodes.ERROR_101, "101", "\u6279\u91cf\u610f\u56fe\u65b0\u589e");
            }
            return true;
        }
        // Reached only when nothing new was added. Each remove operation in the batch is applied
        // directly to the model's list. The result is true if at least one removal took effect,
        // and false otherwise.
        boolean isExistRemovedSuccess = false;
        for (PantanalIntent pantanalIntent6 : batchIntentList) {
            if (pantanalIntent6.getOperation() == 1) {
                isExistRemovedSuccess |= removeIntent(pantanalIntent6, this.dataModel.intentList);
            }
        }
        Logger2.debug(TAG, "onProcess isExistRemovedSuccess = " + isExistRemovedSuccess);
        return isExistRemovedSuccess;
    }
}
