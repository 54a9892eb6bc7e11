/*
 * Applies a batch of JSON-encoded intent adds and removes to the shared data model's intent list,
 * then reports and enriches any newly added intents. process decodes the batch, replays each
 * operation on a deep copy of the current list, and compares the result with the original to find
 * entries that are new. When new entries exist, the copy replaces the model list, each valid new
 * intent is reported to DataCollector, and one UMS query fills service data into the list.
 * Otherwise only the batch's removals are applied to the live list, and the return value tells
 * whether any removal succeeded.
 */
package com.oplus.contextaware.sort.processor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.ums.UMSServiceIdQuerier;
import com.oplus.contextaware.datacollector.CollectorEvent;
import com.oplus.contextaware.datacollector.DataCollector;
import com.oplus.contextaware.sort.ServiceIdConfigManager;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.aibrief.IntentFillUtil;
import com.oplus.sdp.aibrief.IntentFinder;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.sdp.processor.BaseProcessor;
import com.oplus.sdp.ums.UMSQueryReq;
import com.oplus.sdp.ums.UMSQueryResp;

import com.oplus.sdp.crypto.Logger2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BatchIntentProcessor extends BaseProcessor {
    public BatchIntentProcessor(Context context, DataModel dataModel, SortAlgorithmManager callback) {
        super("PROCESSOR_BATCH_INTENT", context, dataModel, callback);
    }

    /**
     * Looks up the stored entry by instance id, service id, intent id and policy name, then
     * removes that found entry rather than the argument. This lets removal work when the batch
     * intent is a different object from the stored one; the result is false when nothing was
     * removed.
     */
    public static boolean removeIntent(PantanalIntent pantanalIntent, List<PantanalIntent> list) {
        PantanalIntent found = IntentFinder.findByPolicyAndService(pantanalIntent.getServiceInstanceId(), pantanalIntent.getServiceId(), pantanalIntent.getIntentId(), pantanalIntent.getPolicyName(), list);
        boolean remove = list.remove(found);
        if (remove) {
            Logger2.d("SortAlgorithmManager.BatchIntentProcessor", "success removeIntent pantanalIntent = " + found);
        } else {
            Logger2.d("SortAlgorithmManager.BatchIntentProcessor", "removeIntent pantanalIntent, not exist " + pantanalIntent.getIntentId());
        }
        return remove;
    }

    @Override // com.oplus.sdp.processor.BaseProcessor
    public final boolean process(Bundle bundle) {
        // A missing or empty batch ends processing with false before anything is decoded.
        ArrayList<String> stringArrayList = bundle.getStringArrayList("msg_data_batch_intent");
        if (stringArrayList == null || stringArrayList.isEmpty()) {
            Logger2.e("SortAlgorithmManager.BatchIntentProcessor", "onProcess intentStringList is invalid");
            return false;
        }
        ArrayList arrayList = new ArrayList();
        for (String str : stringArrayList) {
            // Each string is parsed on its own, and malformed JSON makes Gson throw, which aborts
            // the whole batch.
            arrayList.add((PantanalIntent) new Gson().fromJson(str, new TypeToken<PantanalIntent>() {
            }.getType()));
        }
        if (arrayList.isEmpty()) {
            Logger2.e("SortAlgorithmManager.BatchIntentProcessor", "onProcess batchIntentList is empty");
            return false;
        }
        ArrayList<PantanalIntent> batchIntents = new ArrayList<>(SortCommonUtil.dropRepeatedIntents(arrayList));
        // Operations are replayed on a clone so the live model list stays untouched until it is
        // known whether anything was added.
        List<PantanalIntent> deepCopyIntents = IntentFillUtil.cloneIntents(this.dataModel.intentList);
        Iterator<PantanalIntent> it = batchIntents.iterator();
        while (it.hasNext()) {
            PantanalIntent next = it.next();
            Logger2.d("SortAlgorithmManager.BatchIntentProcessor", "computeFinalAddedBatchIntent batchIntent = " + next.toString());
            // Operation 1 removes a matching entry from the copy, 0 appends the batch intent, and
            // any other value is logged and ignored. Batch order is kept, so later entries act on
            // the result of earlier ones.
            int operation = next.getOperation();
            if (operation == 1) {
                removeIntent(next, deepCopyIntents);
            } else if (operation == 0) {
                deepCopyIntents.add(next);
            } else {
                Logger2.d("SortAlgorithmManager.BatchIntentProcessor", "computeFinalAddedBatchIntent batchIntent unknown operate = " + operation);
            }
        }
        for (PantanalIntent pantanalIntent : deepCopyIntents) {
            Logger2.d("SortAlgorithmManager.BatchIntentProcessor", "computeFinalAddedBatchIntent computeIntent =" + pantanalIntent);
        }
        ArrayList arrayList2 = new ArrayList();
        for (PantanalIntent pantanalIntent : deepCopyIntents) {
            // An entry in the copy counts as added only when findMatchingIntent, given its service
            // id, instance id, intent id, policy name and create time, finds nothing in the
            // original model list.
            if (!(IntentFinder.findMatchingIntent(pantanalIntent.getServiceId(), pantanalIntent.getServiceInstanceId(), pantanalIntent.getIntentId(), pantanalIntent.getPolicyName(), pantanalIntent.getCreateTime(), this.dataModel.intentList) != null)) {
                arrayList2.add(pantanalIntent);
            }
        }
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            Logger2.d("SortAlgorithmManager.BatchIntentProcessor", "computeFinalAddedBatchIntent finalAddedIntent =" + ((PantanalIntent) it2.next()));
        }
        // The copy, which also carries any removals from the batch, replaces the model list only
        // when at least one intent was added. Batches with only removals skip this step and are
        // handled at the end.
        if (arrayList2.size() > 0) {
            DataModel dataModel = this.dataModel;
            dataModel.intentList = deepCopyIntents;
        }
        if (arrayList2.size() > 0) {
            // Sets the flag in the caller's bundle so the caller can see that added intents exist.
            bundle.putBoolean("is_exist_added_intent", true);
            ArrayList arrayList3 = new ArrayList();
            ArrayList arrayList4 = new ArrayList();
            Iterator it3 = arrayList2.iterator();
            while (it3.hasNext()) {
                PantanalIntent addedIntent = (PantanalIntent) it3.next();
                String action = addedIntent.getAction();
                String subDomain = addedIntent.getSubDomain();
                // Intents with an unknown action or sub-domain are only logged; they are neither
                // reported nor queried.
                if (SortCommonUtil.isUnknownActionOrDomain(action, subDomain)) {
                    Logger2.e("SortAlgorithmManager.BatchIntentProcessor", "batchQueryAndFill invalid finalAddedIntent =  " + addedIntent);
                } else {
                    Logger2.d("SortAlgorithmManager.BatchIntentProcessor", "batchQueryAndFill finalAddedIntent = " + addedIntent);
                    // action and subDomain are appended together, so arrayList3 and arrayList4
                    // stay index-aligned for the query loop below.
                    arrayList3.add(action);
                    arrayList4.add(subDomain);
                    if (!TextUtils.isEmpty(addedIntent.getServiceId())) {
                        // Intents that already carry a service id get source 0 before they are
                        // serialized and reported.
                        addedIntent.setServiceIdFrom(0);
                    }
                    String intentJson = null;
                    // A serialization failure only skips the report for this intent, and the loop
                    // moves on to the next one.
                    try {
                        intentJson = new Gson().toJson(addedIntent);
                    } catch (JsonIOException e) {
                        Logger2.e("SortAlgorithmManager.BatchIntentProcessor", "sendIntentInfoToDeepThinker: JsonIOException: " + e.getMessage());
                    }
                    if (intentJson != null) {
                        CollectorEvent collectorEvent = new CollectorEvent(intentJson);
                        collectorEvent.intentId = addedIntent.getIntentId();
                        collectorEvent.policyName = addedIntent.getPolicyName();
                        collectorEvent.createTime = addedIntent.getCreateTime();
                        DataCollector.report(this.context, collectorEvent);
                    }
                }
            }
            ArrayList arrayList5 = new ArrayList();
            ArrayList<String> arrayList6 = new ArrayList<>();
            ArrayList<String> arrayList7 = new ArrayList<>();
            // Each aligned action and sub-domain pair feeds the query lists, and the calls read
            // the model list that was just replaced.
            for (int i = 0; i < arrayList3.size(); i++) {
                SortCommonUtil.fillQueryWhenAddingIntent((String) arrayList3.get(i), (String) arrayList4.get(i), this.dataModel.intentList, arrayList5, arrayList6, arrayList7);
            }
            // The query runs only when both lists are non-empty. When it is skipped, the method
            // still returns true because intents were added.
            if (arrayList6.isEmpty() || arrayList7.isEmpty()) {
                Logger2.e("SortAlgorithmManager.BatchIntentProcessor", "batchQueryAndFill error params empty");
            } else {
                Logger2.d("SortAlgorithmManager.BatchIntentProcessor", "batchQueryAndFill query");
                UMSQueryResp result = new UMSServiceIdQuerier(this.context).queryInner(new UMSQueryReq(arrayList6, arrayList7), null, arrayList5);
                // A failed query is logged only when failedReason is 0. In the else-if below,
                // isSuccess is already true, so that branch depends only on serviceData being
                // non-empty; it then writes the result into the model list and into
                // ServiceIdConfigManager.
                if (!result.isSuccess) {
                    if (result.failedReason == 0) {
                        Logger2.e("SortAlgorithmManager.BatchIntentProcessor", "batchQueryAndFill error, ums query fail");
                    }
                } else if (!result.isSuccess || !TextUtils.isEmpty(result.serviceData)) {
                    Logger2.d("SortAlgorithmManager.BatchIntentProcessor", "batchQueryAndFill fill");
                    IntentFillUtil.updateIntentsWithServiceMap(result, this.dataModel.intentList, null);
                    ServiceIdConfigManager.getInstance().update(result);
                } else {
                    Logger2.e("SortAlgorithmManager.BatchIntentProcessor", "batchQueryAndFill success, but ums data is empty");
                }
            }
            return true;
        }
        // Reached only when nothing was added. Each remove in the batch is applied directly to the
        // live list, and z becomes true if at least one of them succeeds; the copy that held these
        // same removals is discarded.
        boolean z = false;
        Iterator<PantanalIntent> it4 = batchIntents.iterator();
        while (it4.hasNext()) {
            PantanalIntent batchIntent = it4.next();
            if (batchIntent.getOperation() == 1) {
                z |= removeIntent(batchIntent, this.dataModel.intentList);
            }
        }
        Logger2.d("SortAlgorithmManager.BatchIntentProcessor", "onProcess isExistRemovedSuccess = " + z);
        return z;
    }
}
