/*
 * Makes sure the intents in the shared DataModel carry a service id. For each intent without one,
 * process first tries the app-habit packages parsed from its paramsFromHabit JSON. It maps each
 * package to service ids via ServiceIdConfigManager and chooses one through the shared
 * ServiceIdAllocator, then falls back to the intent's own service list. Intents that already have
 * an id are only logged. It finishes by ending the trace context found under "utracecontext" in
 * the Bundle, and it always returns true.
 */
package com.oplus.sdp.processor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.intent.bean.ParamsFromHabit;
import com.oplus.contextaware.sort.ServiceIdConfigManager;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.aibrief.IntentFillUtil;
import com.oplus.sdp.apprecommend2.ServiceIdAllocator;
import com.oplus.sdp.crypto.Logger2;
import com.google.gson.Gson;
import com.oplus.sdp.packageinfo.PackageVersionProvider;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.sdp.config.ConfigStore;
import com.oplus.sdp.task.ServiceRefreshTask;
import com.oplus.utrace.sdk.CompletionType;
import com.oplus.utrace.sdk.UTrace;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public final class ServiceFillGuarantyProcessor extends BaseProcessor {
    private static final String TAG = "SortAlgorithmManager.ServiceFillGuarantyProcessor";

    /**
     * Each construction gives the lazily created shared allocator a new ConfigStore. It also
     * starts a new background thread that runs ServiceRefreshTask with that allocator.
     */
    public ServiceFillGuarantyProcessor(Context context, DataModel dataModel, SortAlgorithmManager sortAlgorithmManager) {
        super("PROCESSOR_FILL_GUARANTY", context, dataModel, sortAlgorithmManager);
        ServiceIdAllocator allocator = ServiceIdAllocator.instanceLazy.getValue();
        allocator.configStore = new ConfigStore(context);
        new Thread(new ServiceRefreshTask(4, allocator, context)).start();
    }

    @Override
    public final boolean process(Bundle bundle) {
        String serviceId;
        UTraceContext uTraceContext = (UTraceContext) bundle.getParcelable("utracecontext");
        DataModel dataModel = this.dataModel;
        Logger2.debug(TAG, "fillServiceId");
        List<PantanalIntent> list = dataModel.intentList;
        // A null model list is logged and replaced by an empty one. The empty list is written back
        // below, so later readers see a non-null list.
        if (list == null) {
            Logger2.error(TAG, "fillServiceId failed, intentList == null");
            list = new ArrayList<>();
        } else {
            ArrayList arrayList = new ArrayList();
            for (PantanalIntent pantanalIntent : list) {
                if (TextUtils.isEmpty(pantanalIntent.getServiceId())) {
                    // serviceList is read before the habit path runs. It is used below only if the
                    // habit path left the service id empty.
                    List<String> serviceList = pantanalIntent.getServiceList();
                    String paramsFromHabit = pantanalIntent.getParamsFromHabit();
                    if (!TextUtils.isEmpty(paramsFromHabit)) {
                        Logger2.debug(TAG, new StringBuilder("fillServiceId use paramsFromHabit, id:").append(pantanalIntent.getIntentId()).toString());
                        ParamsFromHabit habit = null;
                        // Malformed JSON is logged and leaves habit null, which falls through to
                        // the error log and then to the serviceList fallback.
                        try {
                            habit = new Gson().fromJson(paramsFromHabit, ParamsFromHabit.class);
                        } catch (JsonSyntaxException e) {
                            Logger2.warn(TAG, "fillServiceId use paramsFromHabit, JsonSyntaxException: " + e.getMessage());
                        }
                        if (habit != null) {
                            List<String> appHabitList = habit.getAppHabitList();
                            if (appHabitList == null || appHabitList.isEmpty()) {
                                Logger2.error(TAG, "fillServiceId paramsFromHabit fromJson, appHabitList is null or empty. paramsFromHabit:" + paramsFromHabit);
                            } else {
                                ArrayList candidateServiceIds = new ArrayList();
                                for (String habitPackage : appHabitList) {
                                    ServiceIdConfigManager manager = ServiceIdConfigManager.getInstance();
                                    // A package whose version code body is exactly -1 is skipped,
                                    // while a null body is still looked up. Service ids come from
                                    // the serviceIdToPackage entries whose value equals the
                                    // package, in map order.
                                    Long body = (Long) new PackageVersionProvider(habitPackage).getVersionCode().getBody();
                                    List<String> queryServiceIdsByPackageName;
                                    if (body == null || body.longValue() != -1L) {
                                        LinkedHashMap<String, String> matched = new LinkedHashMap<>();
                                        for (Map.Entry<String, String> entry : manager.serviceIdToPackage.entrySet()) {
                                            if (Objects.equals(habitPackage, entry.getValue())) {
                                                matched.put(entry.getKey(), entry.getValue());
                                            }
                                        }
                                        queryServiceIdsByPackageName = new ArrayList<>(matched.keySet());
                                        if (queryServiceIdsByPackageName.isEmpty()) {
                                            // Fall back to the secondary service id mapping
                                            LinkedHashMap<String, String> backupMatched = new LinkedHashMap<>();
                                            for (Map.Entry<String, String> entry : manager.backupServiceIdToPackage.entrySet()) {
                                                if (Objects.equals(habitPackage, entry.getValue())) {
                                                    backupMatched.put(entry.getKey(), entry.getValue());
                                                }
                                            }
                                            queryServiceIdsByPackageName = new ArrayList<>(backupMatched.keySet());
                                        }
                                        Logger2.debug("ServiceIdConfigManager", "queryServiceIdsByPackageName, packageName: " + habitPackage + " , serviceIds: " + queryServiceIdsByPackageName);
                                    } else {
                                        queryServiceIdsByPackageName = null;
                                    }
                                    // Ids from every habit package are pooled. With packages a and
                                    // b, the candidates are a's ids followed by b's.
                                    if (queryServiceIdsByPackageName != null && !queryServiceIdsByPackageName.isEmpty()) {
                                        candidateServiceIds.addAll(queryServiceIdsByPackageName);
                                    }
                                }
                                // The error log names only the first habit package, even when
                                // several were tried.
                                if (candidateServiceIds.isEmpty()) {
                                    Logger2.error(TAG, "fillServiceId has no serviceIds from ums, pkg:" + appHabitList.get(0));
                                } else {
                                    // The allocator picks first. If it reports no success, an id
                                    // is drawn uniformly at random; with candidates [s1, s2],
                                    // nextInt(2) yields index 0 or 1. Either way the source is
                                    // marked as 2, where BatchIntentProcessor uses 0.
                                    ServiceIdAllocator.AllocationResult allocate = ServiceIdAllocator.instanceLazy.getValue().allocate(candidateServiceIds);
                                    if (allocate.success) {
                                        serviceId = allocate.serviceId;
                                        Logger2.debug(TAG, "fillServiceId, use paramsFromHabit, habit serviceId: " + serviceId);
                                    } else {
                                        serviceId = (String) candidateServiceIds.get(new Random().nextInt(candidateServiceIds.size()));
                                        Logger2.debug(TAG, "fillServiceId, use paramsFromHabit, random serviceId: " + serviceId);
                                    }
                                    pantanalIntent.setServiceId(serviceId);
                                    pantanalIntent.setServiceIdFrom(2);
                                }
                            }
                        } else {
                            Logger2.error(TAG, "fillServiceId paramsFromHabit fromJson, habit is null. paramsFromHabit:" + paramsFromHabit);
                        }
                    }
                    // Checked again after the habit path, so serviceList is the fallback both when
                    // there is no habit data and when the habit data yields no id. With neither,
                    // the intent is left without a service id.
                    if (TextUtils.isEmpty(pantanalIntent.getServiceId())) {
                        if (serviceList == null || serviceList.isEmpty()) {
                            Logger2.warn(TAG, new StringBuilder("fillServiceId has no serviceId, and fill failed: ").append(pantanalIntent.getIntentId()).toString());
                        } else {
                            IntentFillUtil.fillServiceId(pantanalIntent, serviceList);
                        }
                    }
                } else {
                    arrayList.add(Long.valueOf(pantanalIntent.getIntentId()));
                }
            }
            if (arrayList.size() > 0) {
                Logger2.debug(TAG, "fillServiceId has service id, skip, intentIdList:" + arrayList);
            }
        }
        dataModel.intentList = list;
        // Ends the trace with GOAHEAD when a context was passed in. Without one, there is nothing
        // to close.
        if (uTraceContext != null) {
            UTrace.end(uTraceContext, CompletionType.GOAHEAD);
        }
        return true;
    }
}
