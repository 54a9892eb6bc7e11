/*
 * Runs one of four maintenance actions chosen by the int given at construction, so one Runnable
 * class can be queued for different jobs. Type 0 uploads the recorded daily statistics and then
 * clears them. Type 1 kills the current process, and type 2 reloads rules from config. Any other
 * value retries the rule file download with the URL stored in RusNotifyUpdateTool.
 */
package com.oplus.sdp.metisstats;

import android.content.Context;
import android.os.Process;

import com.oplus.metis.OplusAppServicesManagerClient;
import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.metis.v2.rus.net.RusNotifyUpdateTool;
import com.oplus.sdp.appinstall.AppSwitchDataCollector;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.tracking.AtomAgentConfig;

import java.util.HashMap;

public final class MaintenanceTask implements Runnable {
    /**
     * Fixed per instance; every value other than 0, 1 and 2 reaches the default branch.
     */
    private final int taskType;

    public MaintenanceTask(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        final int type = this.taskType;
        switch (type) {
            case 0 -> {
                String tag = "MetisStatistics";
                String message = "Upload metis daily statistic data";
                Logger2.info(tag, message);

                Context context = SdpApplication.instance;
                String eventId = "10750101";
                // The map is read before clearing, so the upload holds what was stored at this
                // moment; counts written between the upload and clearDailyStatistic are removed
                // along with the rest.
                HashMap<String, String> statisticMap = DailyStatisticsRecorder.getAllDailyStatistic();
                AtomAgentConfig.upload(context, eventId, "metis_fact", statisticMap);

                DailyStatisticsRecorder.clearDailyStatistic();
            }

            case 1 -> {
                boolean enabled = OplusAppServicesManagerClient.enabled;
                // Ends the process running this task, so no later code in it runs.
                Process.killProcess(Process.myPid());
            }

            case 2 -> {
                boolean rulesEnabled = AppSwitchDataCollector.rulesEnabled;
                RuleManager.getInstance(SdpApplication.instance).loadRuleByConfig();
            }

            default -> {
                int status = RusNotifyUpdateTool.rusUpdateState;

                String message = ValueUtils.newStringBuilder("RetryDownloadRuleFile retryDownloadRuleTimes:")
                        .append(RusNotifyUpdateTool.retryDownloadRuleTimes).toString();
                String tag = "RusUpdateTool";
                SceneUtils.queryMetisValue(tag, message);
                String ruleFileUrl = RusNotifyUpdateTool.ruleFileUrl;
                // Passes the static URL field as it stands when the task runs, not when it was
                // constructed.
                RusNotifyUpdateTool.downloadRuleFile(ruleFileUrl);
            }
        }
    }

}
