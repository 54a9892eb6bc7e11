/*
 * Reorders a list of intents by applying DT decisions to it. When flagged, it first refreshes the
 * cached DT results from the decision service and converts them into target entries. It then runs
 * the tools of a lazily created DtToolManager in a fixed order over cloneIntents and two shared
 * side lists, addList and dtAddList. The filter, replace and merge tools run first. Next, the
 * candidates in dtAddList go through a UMS query, are dropped if their service is marked as
 * reduced, and are sorted and capped. The insert and reorder tools then run last.
 */
package com.oplus.sdp.sort2;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.ums.UMSServiceIdQuerier;
import com.oplus.contextaware.datacollector.UserCardInfo;
import com.oplus.contextaware.sort.dtdecision.model.DtIntentDataManager;
import com.oplus.contextaware.sort.dtdecision.util.DtSortUtil;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.IntentResult;
import com.oplus.sdp.aibrief.IntentFillUtil;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.callback.ShortcutAppDiedObserver;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.decision.IntentDecisionService;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.dtmodel.DtIntentInfo;
import com.oplus.sdp.dttool.DtIntentComparator;
import com.oplus.sdp.dttool.DtToolManager;
import com.oplus.sdp.dttool.DtUMSQueryTool;
import com.oplus.sdp.sort.SortAlgorithm;
import com.oplus.sdp.ums.UMSQueryResp;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DtInternalSortImpl extends SortAlgorithm {
    public static volatile DtInternalSortImpl instance;
    public DtIntentDataManager sortContext = DtIntentDataManager.instance.getValue();

    /**
     * Returns the caller's intentList untouched when there are no DT targets or cloning fails. It
     * returns originList when the configuration does not match. In every other case it returns
     * cloneIntents after the full tool pipeline has run.
     */
    @Override // com.oplus.sdp.sort.SortAlgorithm
    public final List<PantanalIntent> onDecisionAfterRerank(List<PantanalIntent> intentList, int i, UTraceContext uTraceContext) {
        DtIntentDataManager intentDataManager = DtIntentDataManager.instance.getValue();
        // The service is queried only while needUpdate is set, and the flag is cleared afterwards.
        // Later calls reuse the cached dtIntents until something sets the flag again. On a null
        // result dtIntents becomes null, but resultExtra keeps its earlier value.
        if (intentDataManager.needUpdate) {
            IntentResult intentResult = ((IntentDecisionService) intentDataManager.serviceHolder.service).queryIntentResult(0);
            Logger2.debug("SortAlgorithmManager.DtIntentDataManager", "updateByQuery: intentResult = " + intentResult);
            if (intentResult == null) {
                Logger2.error("SortAlgorithmManager.DtIntentDataManager", "intentResult is null.");
                intentDataManager.dtIntents = null;
            } else {
                intentDataManager.resultExtra = intentResult.b;
                intentDataManager.dtIntents = intentResult.a;
            }
            intentDataManager.needUpdate = false;
        }
        Logger2.debug("SortAlgorithmManager.DtIntentDataManager", "getDtIntentList: dtIntents = " + intentDataManager.dtIntents);
        // A null or empty conversion result skips every tool, so the caller gets back the same
        // list object it passed in.
        List<DtIntentInfo> targetDtList = DtSortUtil.convertDtIntents(intentDataManager.dtIntents);
        if (targetDtList == null || targetDtList.isEmpty()) {
            Logger2.info("SortAlgorithmManager.DtInternalSortImpl", "targetDtList is invalid");
            return intentList;
        }
        ArrayList<PantanalIntent> cloneIntents = IntentFillUtil.cloneIntents(intentList);
        if (cloneIntents == null) {
            Logger2.info("SortAlgorithmManager.DtInternalSortImpl", "targetPantanalList is invalid after clone");
            return intentList;
        }
        // This is double-checked lazy creation of the shared DtToolManager. The second check
        // inside the class lock stops two threads that both saw null from each creating an
        // instance.
        if (DtToolManager.instance == null) {
            synchronized (DtToolManager.class) {
                if (DtToolManager.instance == null) {
                    DtToolManager.instance = new DtToolManager();
                }
            }
        }
        DtToolManager toolManager = DtToolManager.instance;
        Logger2.debug("SortAlgorithmManager.DtToolManager", ValueUtils.newStringBuilder("decision before： ").append(DtSortUtil.intentsToString(cloneIntents)).toString());
        // originList is taken from cloneIntents before any tool receives it. The config-mismatch
        // exit therefore returns the intents as they stood before the pipeline.
        final ArrayList<PantanalIntent> originList = IntentFillUtil.cloneIntents(cloneIntents);
        ArrayList<PantanalIntent> addList = new ArrayList<>();
        ArrayList<PantanalIntent> dtAddList = new ArrayList<>();
        if (!toolManager.configTool.isConfigMatched(targetDtList, cloneIntents, addList, dtAddList)) {
            Logger2.info("SortAlgorithmManager.DtToolManager", "config not match, skip dt decision, return originList");
            return originList;
        }
        // The tools share the same four lists, so their order matters. Filter, replace and merge
        // shape addList and dtAddList before the UMS step reads them.
        toolManager.filterTool.apply(targetDtList, cloneIntents, addList, dtAddList);
        toolManager.replaceTool.process(targetDtList, cloneIntents, addList, dtAddList);
        toolManager.mergeTool.apply(targetDtList, cloneIntents, addList, dtAddList);
        final DtUMSQueryTool umsTool = toolManager.umsQueryTool;
        // If no DT candidates exist, nothing is queried, and insertTool receives an empty
        // dtAddList.
        if (dtAddList.isEmpty()) {
            Logger2.debug("SortAlgorithmManager.DtUMSQueryTool", "dtAddList is empty");
        } else {
            // Number of DT intents that may still be added
            final int remainCount = 10 - DtSortUtil.getDtIntentCount(addList);
            // Example: if addList already carries 7 DT intents, 3 slots remain. At 10 or more,
            // nothing new is queried and dtAddList is emptied, so insertTool adds no DT intent.
            if (remainCount <= 0) {
                Logger2.info("SortAlgorithmManager.DtUMSQueryTool", "dt added num is enough");
                dtAddList.clear();
            } else {
                // Each candidate is traced before the query, so candidates that are later dropped
                // still carry this first trace entry.
                for (PantanalIntent dtIntent : dtAddList) {
                    dtIntent.recordTrace(ErrorCodes.ERROR_101, "101", "DT意图产生");
                }
                UMSServiceIdQuerier queryClient = new UMSServiceIdQuerier((Context) umsTool.context);
                final UMSQueryResp queryResp = queryClient.queryInner(IntentFillUtil.createQueryRequest(dtAddList), uTraceContext, dtAddList);
                ArrayList<PantanalIntent> queryList = IntentFillUtil.pickIntents(queryResp, dtAddList);
                // dtAddList is emptied after picking and refilled below only with queried intents
                // that survive the reduce-recommend check. When queryList is null it stays empty.
                dtAddList.clear();
                if (queryList == null) {
                    // The message is chosen as follows: isSuccess gives the UMS_TAKEOFF text; a
                    // failure with a nonzero failedReason gives the plain text; a failure with
                    // failedReason 0 gives the UMS_ERROR text.
                    Logger2.info("SortAlgorithmManager.DtUMSQueryTool", queryResp.isSuccess ? "queryList == null, UMS_TAKEOFF" : queryResp.failedReason != 0 ? "queryList == null, " : "queryList == null, UMS_ERROR");
                } else {
                    for (PantanalIntent queriedIntent : queryList) {
                        DataModel dataModel = DtIntentDataManager.getInstance().dataModel;
                        if (dataModel != null) {
                            HashMap<String, Long> serviceReduceTime = dataModel.reduceRecommendMap;
                            // The reduce check runs only when a data model and its map exist and
                            // the intent has a non-empty service id. Intents that lack any of
                            // these are always kept.
                            if (serviceReduceTime != null && !TextUtils.isEmpty(queriedIntent.getServiceId()) && SortCommonUtil.isServiceReduceRecommend(SortCommonUtil.serviceKey(queriedIntent), serviceReduceTime, SortCommonUtil.getIntentExpireTime(queriedIntent))) {
                                Logger2.debug("SortAlgorithmManager.DtUMSQueryTool", ShortcutAppDiedObserver.appendIntentId(queriedIntent, ValueUtils.newStringBuilder("reduceRecommendWithService ignore: ")));
                                continue;
                            }
                        }
                        dtAddList.add(queriedIntent);
                        Logger2.debug("SortAlgorithmManager.DtUMSQueryTool", ValueUtils.newStringBuilder("dt finally add intent action: ").append(queriedIntent.getAction()).toString());
                    }
                    for (PantanalIntent addedIntent : dtAddList) {
                        addedIntent.recordTrace(ErrorCodes.ERROR_101, "1020", "DT意图新增");
                    }
                    // The list is sorted before the cap, so the comparator decides which intents
                    // survive. For example, with remainCount 3 and 5 surviving intents, the first
                    // 3 after sorting are kept.
                    dtAddList.sort(new DtIntentComparator());
                    if (dtAddList.size() > remainCount) {
                        // subList is only a view of dtAddList. Its elements are therefore copied
                        // into limitedList before dtAddList is cleared, because clearing first
                        // would invalidate the view.
                        List<PantanalIntent> limitedList = IntentFillUtil.cloneIntents(dtAddList.subList(0, remainCount));
                        dtAddList.clear();
                        dtAddList.addAll(limitedList);
                    }
                    Logger2.debug("SortAlgorithmManager.DtUMSQueryTool", ValueUtils.newStringBuilder("dt add list is: ").append(DtSortUtil.intentsToString(dtAddList)).toString());
                }
            }
        }
        // insertTool consumes the trimmed dtAddList, and reorderTool then runs on the result.
        toolManager.insertTool.apply(targetDtList, cloneIntents, addList, dtAddList);
        toolManager.reorderTool.process(targetDtList, cloneIntents, addList, dtAddList);
        Logger2.debug("SortAlgorithmManager.DtToolManager", ValueUtils.newStringBuilder("decision after： ").append(DtSortUtil.intentsToString(cloneIntents)).toString());
        return cloneIntents;
    }

    @Override // com.oplus.sdp.sort.SortAlgorithm
    public final String getAlgorithmName() {
        return "internal_dt_sort";
    }

    /**
     * User events are only logged here and have no effect on the decision pipeline above.
     */
    @Override // com.oplus.sdp.sort.SortAlgorithm
    public final void onUserEvent(List<UserCardInfo> userCardInfos) {
        Logger2.debug("SortAlgorithmManager.DtInternalSort", "onUserEvent");
    }
}
