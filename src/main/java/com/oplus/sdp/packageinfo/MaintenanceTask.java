/*
 * Runnable that carries out one background job, picked by the taskType given at construction. Type
 * 0 clears InstalledAppsProvider's cached package list and is posted 5000 ms after each reload.
 * Type 1 starts loading core and client rules when they are not yet loaded. Type 2 requests the
 * step goal through HealthAdapter. Type 3 logs the retry count and calls
 * RusNotifyUpdateTool.retryRequest. Type 4 runs the UTrace window task. Any other value calls
 * UTraceTestUtils.throwSimulatedException.
 */
package com.oplus.sdp.packageinfo;

import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.metis.v2.rule.RuleManager2;
import com.oplus.metis.v2.rus.net.RusNotifyUpdateTool;
import com.oplus.metis.v2.thirdparty.health.HealthAdapter;
import com.oplus.sdp.appinstall.AppSwitchDataCollector;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.dispatcher.DelayedDispatcher;
import com.oplus.sdp.tasks.IndexedTask;
import com.oplus.sdp.text.StringHelper;
import com.oplus.utrace.sdk.internal.UTraceManager;
import com.oplus.utrace.test.UTraceTestUtils;

public final class MaintenanceTask implements Runnable {
    public final int taskType;

    public MaintenanceTask(int taskType) {
        this.taskType = taskType;
    }

    // Runs one of several background jobs, selected by taskType.
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                InstalledAppsProvider installedAppsProvider = InstalledAppsProvider.instance;
                // Takes the same monitor as getInstalledAppsInfo on the instance, so the clear
                // waits for a running lookup to finish.
                synchronized (installedAppsProvider) {
                    Logger2.d("GetInstalledAppsInfo", "Clear cache");
                    InstalledAppsProvider.installedPackages = null;
                }
                return;
            case 1:
                boolean rulesEnabled = AppSwitchDataCollector.rulesEnabled;
                RuleManager ruleManager = RuleManager.getInstance(SdpApplication.instance);
                RuleManager2 clientRuleManager = RuleManager2.getInstance(SdpApplication.instance);
                // Core rule loading is handed to DelayedDispatcher as IndexedTask(2), while client
                // rules load right here on this thread.
                if (!ruleManager.loaded) {
                    SceneUtils.queryMetisValue("AppSwitchDataCollector", "Start to load core rules.");
                    DelayedDispatcher.INSTANCE.post(new IndexedTask(2));
                }
                // Checked independently of the core branch, so both loads can start in one run.
                if (!clientRuleManager.initialized) {
                    SceneUtils.queryMetisValue("AppSwitchDataCollector", "Start to load client rules.");
                    clientRuleManager.loadClientRules();
                    return;
                }
                return;
            case 2:
                HealthAdapter healthAdapter = HealthAdapter.INSTANCE;
                healthAdapter.requestGoalStep(SdpApplication.instance);
                return;
            case 3:
                int maxRetryTimes = RusNotifyUpdateTool.maxRetryTimes;
                SceneUtils.queryMetisValue("RusUpdateTool", StringHelper.builder("RetryRequestInfo retryRequestTimes:").append(RusNotifyUpdateTool.retryTimes).toString());
                RusNotifyUpdateTool.retryRequest();
                return;
            case 4:
                UTraceManager.runWindowTask();
                return;
            default:
                UTraceTestUtils.throwSimulatedException();
                return;
        }
    }
}
