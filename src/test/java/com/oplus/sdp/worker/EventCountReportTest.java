package com.oplus.sdp.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oplus.sdp.atom.AtomAgentEvent;
import com.oplus.sdp.chatty.EventReporter;
import com.oplus.sdp.chatty.MessageDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Counting an event (DispatchRunnable's default kind) schedules the delayed report. */
@RunWith(RobolectricTestRunner.class)
public class EventCountReportTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void firstEventWithoutHandlerParksTheReportTask() {
        Application app = RuntimeEnvironment.getApplication();
        EventReporter reporter = new EventReporter();
        AtomAgentEvent event = new AtomAgentEvent(app, 0);
        event.category = "settings";
        event.action = "open";
        event.label = "search";
        new DispatchRunnable(3, reporter, app, event).run();
        assertEquals(1, reporter.pendingCount);
        // The scheduler has no handler yet, so the report task waits under message code 1.
        Runnable parked = MessageDispatcher.Holder.instance.pendingMessages.get(1);
        assertNotNull(parked);
        parked.run();
        assertEquals(0, reporter.pendingCount);
        assertTrue(reporter.eventMap.isEmpty());
    }
}
