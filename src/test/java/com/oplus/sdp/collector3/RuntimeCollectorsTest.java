package com.oplus.sdp.collector3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.oplus.metis.v2.factstore.FactCollectorFacade;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.metis.v2.common.FactType;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 19: collectors registered at run time receive their broadcasts and record the fact. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeCollectorsTest {
    private static final String PERMISSION = "com.oplus.metis.statfs.permission.BROADCAST";

    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void batteryCollectorStartedByTheFacadeRecordsPowerBroadcasts() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The fact store is ready once ContextAwareService's first init step has run.
        com.oplus.metis.v2.fact.FactManager.getInstance().init();
        BatteryDataCollector collector = BatteryDataCollector.getInstance();
        // The facade starts the collector for the battery fact, as a rule needing it asks.
        FactCollectorFacade.Companion.getInstance().doStartCollect(FactType.BATTERY);
        assertTrue(collector.receiver != null);

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED), PERMISSION);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(EventHubBus.INSTANCE.looper).idle();
        assertTrue(CloseUtils.isCharging);
        assertEquals(1, collector.fireCount);

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED), PERMISSION);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(EventHubBus.INSTANCE.looper).idle();
        assertFalse(CloseUtils.isCharging);
        collector.stopCollect(null);
    }
}
