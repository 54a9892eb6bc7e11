package com.oplus.contextaware.datacollector;

import android.app.job.JobParameters;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.oplus.contextaware.datacollector.database.IntentDataManager;
import com.oplus.sdp.executor.TaskExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntentDataJobServiceTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    /** A decision recorded today is compressed and uploaded as metis_intent_decision when job 102 runs. */
    @Test
    public void startJobUploadsTodaysDecisions() throws Exception {
        HashMap<String, String> decision = new HashMap<>();
        decision.put("MSG_PROCESSOR_KEY", "phase");
        decision.put("MSG_EVENT_KEY", "event");
        decision.put("MSG_INTENT_LIST_KEY", "[\"intent\"]");
        IntentDataManager.INSTANCE.postDataMap(decision);
        IntentDataJobService service = Robolectric.buildService(IntentDataJobService.class).create().get();
        JobParameters params = new JobParameters(null, null, 102, new PersistableBundle(), new Bundle(), null, 0,
                false, false, false, null, null, null);

        assertFalse(service.onStartJob(params));
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertTrue(ShadowLog.getLogsForTag("AtomAgentConfig").stream()
                .anyMatch(log -> log.msg.contains("eventId=metis_intent_decision")));
    }
}
