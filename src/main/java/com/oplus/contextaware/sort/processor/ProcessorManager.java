/*
 * Runs one message through the processor registered under a given name. Before the call, each of
 * the processor's entries gets the processor's map through postEventMap, and after it through
 * postDataMap. The elapsed time is then sent as a statistics task. The typed fields sit alongside
 * the name map, and processBundle reads only the map.
 */
package com.oplus.contextaware.sort.processor;

import android.os.Bundle;

import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.metrics.MetricsRegistry;
import com.oplus.sdp.processor.BaseProcessor;
import com.oplus.sdp.processor.BatchIntentProcessor;
import com.oplus.sdp.processor.DeduplicationProcessor;
import com.oplus.sdp.processor.FillDecisionProcessor;
import com.oplus.sdp.processor.FocusProcessor;
import com.oplus.sdp.processor.IntentFilterProcessor;
import com.oplus.sdp.processor.BatchRemoveIntentProcessor;
import com.oplus.sdp.processor.ProcessorEntry;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.sdp.processor.SceneIntentReorderProcessor;
import com.oplus.sdp.processor.SceneReorderProcessor;
import com.oplus.sdp.processor.SceneCombinationProcessor;
import com.oplus.sdp.processor.ScoreUpdateProcessor;
import com.oplus.sdp.processor.ServiceFillGuarantyProcessor;
import com.oplus.sdp.processor.ReorderProcessor;
import com.oplus.sdp.report.StatisticsReporter;
import com.oplus.sdp.statistics.StatisticsTask;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ProcessorManager {
    /**
     * Being volatile, a write to this field is seen by other threads that read it.
     */
    public static volatile ProcessorManager instance;
    public ConcurrentHashMap<String, BaseProcessor> processors = new ConcurrentHashMap<>();
    public DeduplicationProcessor updater;
    public BatchIntentProcessor dataProcessor;
    public SceneIntentReorderProcessor sorter;
    public FillDecisionProcessor sortState;
    public SceneCombinationProcessor policyStore;
    public FluidIntentProcessor fluidProcessor;
    public IntentSendProcessor sendProcessor;
    public ServiceFillGuarantyProcessor sortStrategy;
    public ReorderProcessor reorderProcessor;
    public SortAlgorithmManager listener;
    public SceneProcessor clusterProcessor;
    public FocusProcessor observer;
    public ServiceFillQueryProcessor intentAddProcessor;
    public BatchRemoveIntentProcessor batchRemoveIntentProcessor;
    public SceneReorderProcessor filter;
    public ScoreUpdateProcessor scheduler;
    public IntentRemoveProcessor intentRemoveProcessor;
    public IntentFilterProcessor rankCalculator;
    public UserEventProcessor userEventProcessor;

    /**
     * Returns the processor's own result, or false for an unknown name, and in that case no
     * statistics are reported.
     */
    public final boolean processBundle(Bundle msg, String name) {
        BaseProcessor process = (BaseProcessor) processors.get(name);
        // The clock starts before the lookup, so the measured time includes both notification
        // loops.
        long st = System.currentTimeMillis();
        if (process == null) {
            Logger2.error("SortAlgorithmManager.ProcessorManager", AlgorithmNames.concatStrings("process error: mProcessors not contain ", name));
            return false;
        } else {
            for (ProcessorEntry it : process.entries) {
                // toMap is called again for each entry, so each entry gets its own result of that
                // call.
                it.postEventMap(process.toMap());
            }

            // If process throws, the post-processing notifications and the statistics report below
            // are skipped.
            boolean success = process.process(msg);

            for (ProcessorEntry it : process.entries) {
                it.postDataMap(process.toMap());
            }

            String cntKey = AlgorithmNames.concatStrings(name, "_cnt");
            String msCntkey = AlgorithmNames.concatStrings(name, "_ms");
            boolean result = success;
            // Elapsed milliseconds are cast to int; for example, a 1520 ms run records 1520.
            int value = (int)(System.currentTimeMillis() - st);
            // reading the registry triggers its class initialisation
            HashMap counters = MetricsRegistry.counters;
            // Each call adds a count of 1 together with its duration, under keys built from the
            // processor name.
            StatisticsTask task = new StatisticsTask(cntKey, msCntkey, value, 1);
            StatisticsReporter.report(task);
            return result;
        }
    }


}
