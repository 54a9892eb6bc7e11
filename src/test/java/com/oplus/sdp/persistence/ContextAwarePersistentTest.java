package com.oplus.sdp.persistence;

import static org.junit.Assert.assertEquals;

import com.oplus.sdp.entity.Fact;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fact store: a DAO of the app's ContextAwareDataBase, as ContextAwarePersistent opens it, writes and reads rows. */
@RunWith(RobolectricTestRunner.class)
public class ContextAwarePersistentTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void factDaoInsertsAndReadsBack() {
        RuntimeEnvironment.getApplication();
        ContextAwarePersistent persistent = ContextAwarePersistent.getInstance();
        Fact fact = new Fact();
        fact.subject = "HostDevice";
        fact.value = "charging";
        fact.timestamp = 1000L;
        fact.eventCode = 7;
        fact.expireTimestamp = 5000L;
        persistent.database.getFactDao().insertAll(fact);

        Fact[] bySubject = persistent.getFactBySubject("HostDevice");
        assertEquals(1, bySubject.length);
        assertEquals("charging", bySubject[0].value);
        assertEquals(1, persistent.getAllFacts(7).length);
        assertEquals(Long.valueOf(5000L), persistent.database.getFactDao().getLatestTimestamp(7));
    }
}
