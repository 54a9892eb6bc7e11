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
import com.oplus.sdp.facts.FactTypeMap;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 19: collectors registered at run time receive their broadcasts and record the fact. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeCollectorsTest {
    private static final String PERMISSION = "com.oplus.metis.statfs.permission.BROADCAST";
    private static final String NS = "http://com.oplus.pantanal/metis/core-ontology#";

    @After
    public void tearDown() throws Exception {
        com.oplus.metis.ServiceStart.stop();
    }

    @Test
    public void batteryCollectorStartedByTheFacadeRecordsPowerBroadcasts() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.oplus.metis.ServiceStart.start();
        BatteryDataCollector collector = BatteryDataCollector.getInstance();
        // The facade starts the collector for the battery fact, as a rule needing it asks.
        FactCollectorFacade.Companion.getInstance().doStartCollect(FactType.BATTERY);
        assertTrue(collector.receiver != null);

        // The battery state lands on the core ontology's HostDevice.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 15).putExtra("scale", 100), PERMISSION);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(EventHubBus.INSTANCE.looper).idle();
        com.oplus.sdp.model.BatteryState state = (com.oplus.sdp.model.BatteryState) com.oplus.sdp.worker.OntologyUtils.getObjectTypeObject(
                com.oplus.sdp.worker.OntologyUtils.getIndividualByIndividualName("HostDevice"), "hasBatteryState");
        assertEquals(Integer.valueOf(15), state.level.value);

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

    private static Object hostFact(String property) {
        return com.oplus.sdp.worker.OntologyUtils.getObjectDataTypeObject(
                com.oplus.sdp.worker.OntologyUtils.getIndividualByIndividualName("HostDevice"), property);
    }

    /** Each collector, started for the fact type the fact map gives a property, reports under that property. */
    @Test
    public void zenModeCallAndSmsLandUnderTheNamesThatStartTheirCollectors() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.oplus.metis.ServiceStart.start();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.RECEIVE_SMS);
        for (String property : new String[] {"hasZenModeState", "hasMobileCallEvent", "hasSmsEvent"}) {
            FactCollectorFacade.Companion.getInstance().doStartCollect(FactTypeMap.factTypesByUri.get(NS + property));
        }

        android.provider.Settings.Secure.putInt(app.getContentResolver(), "op_breath_mode_status", 1);
        android.telephony.TelephonyManager telephony = app.getSystemService(android.telephony.TelephonyManager.class);
        // A call that rings and ends unanswered.
        shadowOf(telephony).setCallState(android.telephony.TelephonyManager.CALL_STATE_RINGING);
        shadowOf(telephony).setCallState(android.telephony.TelephonyManager.CALL_STATE_IDLE);
        // An SMS-DELIVER from 1234 reading "hi".
        byte[] pdu = java.util.HexFormat.of().parseHex("00040481214300002101010000000002E834");
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {pdu})
                .putExtra("format", "3gpp"), "oppo.permission.OPPO_COMPONENT_SAFE");
        for (int i = 0; i < 100 && hostFact("hasMobileCallEvent") == null; i++) {
            Thread.sleep(10);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(EventHubBus.INSTANCE.looper).idle();
        assertEquals(Boolean.TRUE, hostFact("hasZenModeState"));
        assertEquals(4, hostFact("hasMobileCallEvent"));
        assertEquals("hi", hostFact("hasSmsEvent"));
    }
}
