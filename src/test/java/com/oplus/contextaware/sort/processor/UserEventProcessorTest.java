package com.oplus.contextaware.sort.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.oplus.contextaware.datacollector.UserCardInfo;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.sdp.sort.SortAlgorithm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user-event sort hands the card events of its message to the current decision algorithm. */
@RunWith(RobolectricTestRunner.class)
public class UserEventProcessorTest {
    private final List<UserCardInfo> received = new ArrayList<>();
    private final SortAlgorithmManager manager = new SortAlgorithmManager();
    private final UserEventProcessor processor =
            new UserEventProcessor(RuntimeEnvironment.getApplication(), new DataModel(RuntimeEnvironment.getApplication()), manager);

    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    private void useRecordingAlgorithm() {
        manager.decisionAlgorithm = new SortAlgorithm() {
            @Override
            public String getAlgorithmName() {
                return "dt_sort";
            }

            @Override
            public void onUserEvent(List<UserCardInfo> list) {
                received.addAll(list);
            }
        };
    }

    @Test
    public void cardEventsReachTheDecisionAlgorithm() {
        useRecordingAlgorithm();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("msg_data_user_event_change", new ArrayList<>(Arrays.asList(
                "{\"serviceId\":\"536877202\",\"eventCode\":1,\"exposeID\":\"e1\"}",
                "{\"serviceId\":\"536875052\",\"eventCode\":2,\"exposureTime\":1500}")));
        assertTrue(processor.process(bundle));
        assertEquals(2, received.size());
        assertEquals("536877202", received.get(0).serviceId);
        assertEquals(1500L, received.get(1).exposureTime);
    }

    @Test
    public void messageWithoutEventsStopsTheSort() {
        useRecordingAlgorithm();
        assertFalse(processor.process(new Bundle()));
        assertTrue(received.isEmpty());
    }
}
