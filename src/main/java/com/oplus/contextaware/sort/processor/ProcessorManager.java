package com.oplus.contextaware.sort.processor;

import android.os.Bundle;

import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.StringUtils;
import com.oplus.sdp.metrics.MetricsRegistry;
import com.oplus.sdp.processor.BaseProcessor;
import com.oplus.sdp.processor.BatchIntentProcessor;
import com.oplus.sdp.processor.DeduplicationProcessor;
import com.oplus.sdp.processor.FillDecisionProcessor;
import com.oplus.sdp.processor.FocusProcessor;
import com.oplus.sdp.processor.IntentCacheProcessor;
import com.oplus.sdp.processor.IntentFilterProcessor;
import com.oplus.sdp.processor.IntentHandler;
import com.oplus.sdp.processor.ProcessorDataModel;
import com.oplus.sdp.processor.ProcessorEntry;
import com.oplus.sdp.processor.ProcessorListener;
import com.oplus.sdp.processor.SceneIntentReorderProcessor;
import com.oplus.sdp.processor.SceneReorderProcessor;
import com.oplus.sdp.processor.ScoreUpdateProcessor;
import com.oplus.sdp.processor.ServiceFillGuarantyProcessor;
import com.oplus.sdp.processor.SortContext;
import com.oplus.sdp.report.StatisticsReporter;
import com.oplus.sdp.statistics.StatisticsTask;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs a named processor with its entries' hooks around it, then reports one call and its
 * duration.
 */
public final class ProcessorManager {
    public static volatile ProcessorManager instance;
    public ConcurrentHashMap processors = new ConcurrentHashMap();
    public DeduplicationProcessor updater;
    public BatchIntentProcessor dataProcessor;
    public SceneIntentReorderProcessor sorter;
    public FillDecisionProcessor sortState;
    public SceneCombinationProcessor policyStore;
    public FluidIntentProcessor fluidProcessor;
    public ServiceFillGuarantyProcessor sortStrategy;
    public SortContext sortContext;
    public ProcessorListener listener;
    public SceneProcessor clusterProcessor;
    public FocusProcessor observer;
    public IntentCacheProcessor cache;
    public ProcessorDataModel dataModel;
    public SceneReorderProcessor filter;
    public ScoreUpdateProcessor scheduler;
    public IntentHandler intentHandler;
    public IntentFilterProcessor rankCalculator;
    public UserEventProcessor userEventProcessor;

    public final boolean processBundle(Bundle msg, String name) {
        BaseProcessor process = (BaseProcessor) processors.get(name);
        long st = System.currentTimeMillis();
        // An unknown name logs an error and returns false. No hooks run and no statistics are
        // recorded.
        if (process == null) {
            Logger2.error("SortAlgorithmManager.ProcessorManager", StringUtils.concatStrings("process error: mProcessors not contain ", name));
            return false;
        } else {
            for (ProcessorEntry it : process.entries) {
                // toMap() is called separately for each entry, before and after, so the
                // after-hooks see the state as process left it.
                it.beforeProcess(process.toMap());
            }

            // The after-hooks run whether process returns true or false. An exception thrown here
            // skips both the hooks and the statistics.
            boolean success = process.process(msg);

            for (ProcessorEntry it : process.entries) {
                it.afterProcess(process.toMap());
            }

            // The keys are built from the processor name, so "PROCESSOR_FLUID" gives
            // "PROCESSOR_FLUID_cnt" and "PROCESSOR_FLUID_ms".
            String cntKey = StringUtils.concatStrings(name, "_cnt");
            String msCntkey = StringUtils.concatStrings(name, "_ms");
            boolean result = success;
            // Elapsed wall-clock milliseconds, cast to int, are reported together with a count of
            // 1 for this call.
            int value = (int)(System.currentTimeMillis() - st);
            // reading the registry triggers its class initialisation
            HashMap counters = MetricsRegistry.counters;
            StatisticsTask task = new StatisticsTask(cntKey, msCntkey, value, 1);
            StatisticsReporter.report(task);
            return result;
        }
    }


}
