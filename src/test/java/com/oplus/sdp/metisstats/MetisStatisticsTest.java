package com.oplus.sdp.metisstats;

import static org.junit.Assert.assertTrue;

import com.oplus.nearx.track.TrackApi;
import java.util.HashMap;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The RUS rule task reports reach the track SDK under the app's statistics id. */
@RunWith(RobolectricTestRunner.class)
public class MetisStatisticsTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void ruleTaskStatusAndEnabledRulesAreTracked() {
        TrackApi.staticInitIfUninitialized(RuntimeEnvironment.getApplication(),
                new TrackApi.StaticConfig.Builder("CN").enableLog(true).build());
        HashMap<String, String> status = new HashMap<>();
        status.put("rus_rule_task_status", "fail");
        MetisStatistics.report(status);
        MetisStatistics.reportEnabledRules("r1,r2", "7", "https://rules.test/r.zip");

        StringBuilder tracked = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TrackApi")) {
            tracked.append(item.msg).append('\n');
        }
        String log = tracked.toString();
        assertTrue(log, log.contains("10750101/metis_config {rus_rule_task_status=fail}"));
        assertTrue(log, log.contains("file_name=r1,r2"));
        assertTrue(log, log.contains("file_url=https://rules.test/r.zip"));
    }
}
