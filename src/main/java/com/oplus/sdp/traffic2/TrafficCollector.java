/*
 * Data collector that tracks mobile data usage. collect posts an UpdateDataUsageTask and registers
 * a NetworkStatsManager usage callback with a 5 GiB threshold; when the threshold is crossed the
 * callback hands a DispatchTask to a single-thread executor. stopCollect unregisters the callback,
 * resets the stream under the sleep-time key and stops the fact-store module. The Android Context
 * comes from Koin through a synchronized lazy, so Koin must be started before the first call that
 * needs it.
 */
package com.oplus.sdp.traffic2;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.os.Bundle;

import kotlin.LazyKt;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.collector.FocusModeReceiver;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.DispatchTask;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.factrequest.FactRequest;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.traffic.TrafficStatsUtil;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TrafficCollector implements DataCollector, KoinComponent {
    /**
     * Resolved on first getValue, then cached; SYNCHRONIZED makes concurrent first calls share one
     * Koin lookup.
     */
    public final Lazy<Object> contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextResolver(this));
    public final String sleepTimeKey;
    /**
     * Non-null only while a callback is registered; stopMonitoring uses it to tell whether there
     * is anything to unregister.
     */
    public UsageThresholdCallback usageCallback;
    public NetworkStatsManager networkStatsManager;
    /**
     * Fetched only when stopCollect first needs it.
     */
    public final Lazy moduleLazy = LazyKt.lazy(FactStoreProvider.INSTANCE);
    /**
     * One worker thread, so threshold dispatch tasks run one at a time in arrival order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public TrafficCollector() {
        this.sleepTimeKey = ContextHolder.buildKey("SLEEP_TIME");
    }

    @Override
    public void init() {

    }

    public void startMonitoring(long limitBytes) {
        NetworkStatsManager manager = null;
        try {
            // "netstats" is the value of Context.NETWORK_STATS_SERVICE; a null or unexpected
            // service type is treated as unavailable.
            Object service = ((Context) this.contextLazy.getValue())
                    .getSystemService("netstats");

            if (service instanceof NetworkStatsManager) {
                manager = (NetworkStatsManager) service;
            }

            // Stored even when null, so a failed start leaves no stale manager for stopMonitoring.
            this.networkStatsManager = manager;
            if (manager == null) {
                SceneUtils.updateMetisValue("TrafficManagerCollector",
                        "NetworkStatsManager is not available");
                return;
            }

            if (!TrafficStatsUtil.hasNetStatsAccess((Context) this.contextLazy.getValue())) {
                SceneUtils.updateMetisValue("TrafficManagerCollector",
                        "No permission to access network stats");
                return;
            }

            UsageThresholdCallback callback = new UsageThresholdCallback();
            this.usageCallback = callback;
            NetworkStatsManager statsManager = this.networkStatsManager;
            if (statsManager != null) {
                // Network type 0 is ConnectivityManager.TYPE_MOBILE; the callback is delivered on
                // the EventHubBus handler.
                statsManager.registerUsageCallback(0, null,
                        limitBytes, callback, EventHubBus.Holder.INSTANCE.handler);
            }

            SceneUtils.queryMetisValue("TrafficManagerCollector",
                    "Traffic monitoring started with threshold: " +
                            TrafficStatsUtil.getDataLimitText());
        } catch (SecurityException e) {
            SceneUtils.updateMetisValue("TrafficManagerCollector",
                    ValueUtils.newStringBuilder("Permission denied for traffic monitoring: ")
                            .append(e.getMessage()).toString());
        } catch (Exception e) {
            StringBuilder result = ValueUtils.newStringBuilder("Error starting traffic monitoring: ");
            SceneUtils.updateMetisValue("TrafficManagerCollector",
                    CryptoHelper.appendExceptionMessage(e, result));
        }
    }

    public void stopMonitoring() {
        try {
            UsageThresholdCallback callback = this.usageCallback;
            // Nothing registered, or already stopped: return without logging, so repeated calls do
            // nothing.
            if (callback == null) {
                return;
            }

            NetworkStatsManager manager = this.networkStatsManager;
            if (manager != null) {
                manager.unregisterUsageCallback(callback);
            }

            // Cleared after unregistering so a second stop returns early.
            this.usageCallback = null;
            SceneUtils.queryMetisValue("TrafficManagerCollector",
                    "Traffic monitoring stopped");
        } catch (Exception e) {
            StringBuilder result = ValueUtils.newStringBuilder("Error stopping traffic monitoring: ");
            SceneUtils.updateMetisValue("TrafficManagerCollector",
                    CryptoHelper.appendExceptionMessage(e, result));
        }
    }

    /**
     * The argument becomes the task's dataThreshold, which the task records only when it is above
     * 0.
     */
    public void scheduleUpdate(int day) {
        EventHubBus.Holder.INSTANCE.post(new UpdateDataUsageTask(this, day));
    }

    @Override
    public int collect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("TrafficManagerCollector", "startCollect.");
        // 0 keeps the task from setting a threshold; it only computes last month's usage.
        scheduleUpdate(0);
        // 5368709120 bytes = 5 × 1073741824, i.e. 5 GiB.
        startMonitoring(5368709120L);
        // Returns 0 on every path, including when monitoring could not start.
        return 0;
    }

    @Override
    public void stopCollect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("TrafficManagerCollector", "stopCollect.");
        stopMonitoring();
        FactRequest.Builder builder = new FactRequest.Builder();
        AlgorithmNames.resetStream(builder, sleepTimeKey);
        // First use here triggers the FactStoreManager lookup; the value is cast to
        // FocusModeReceiver before stop.
        FocusModeReceiver focusModeReceiver = (FocusModeReceiver) moduleLazy.getValue();
        focusModeReceiver.stop();
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * Inner class, so each callback holds its collector and reaches its executor.
     */
    public final class UsageThresholdCallback extends NetworkStatsManager.UsageCallback {
        public static final int DEFAULT = 0;

        @Override
        public void onThresholdReached(int networkType, String subscriberId) {
            SceneUtils.queryMetisValue("TrafficManagerCollector",
                    FormatUtils.concatIntString("Traffic usage threshold reached: networkType=", networkType,
                            ", subscriberId=", subscriberId));

            final TrafficCollector owner = TrafficCollector.this;
            // Handed to the executor so the dispatch work leaves the handler thread the callback
            // runs on.
            owner.executor.execute(new DispatchTask(owner, 12));
        }
    }

    /** The one collector FactCollectorFacade starts and stops. */
    public static TrafficCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder class: the singleton is built on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static final class InstanceHolder {
        static final TrafficCollector INSTANCE = new TrafficCollector();
    }
}
