package com.oplus.sdp.factprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import com.oplus.metis.v2.common.FactType;
import com.oplus.metis.v2.factstore.FactCollectorFacade;
import com.oplus.app.OplusAppEnterInfo;
import com.oplus.metis.modules.datacollector.app.appswitch.base.deepthinker.DeepThinkerAppSwitchAbility;
import com.oplus.metis.modules.datacollector.locationability.location.fence.frameworks.drivers.DeepThinkerGeofenceAdapter;
import com.oplus.metis.v2.fact.core.dao.DataWithStampDao;
import com.oplus.sdp.appinstall.AppSwitchDataCollector;
import com.oplus.sdp.appinstall.ResidenceDataCollector;
import com.oplus.sdp.appswitch2.AppSwitchFence;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.fact.AppUsageData;
import com.oplus.sdp.fence.BaseFence;
import com.oplus.sdp.geofence.GeofenceRegistration;
import com.oplus.sdp.locationfence4.LocationFence;
import com.oplus.sdp.worker.OntologyUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** Job 19: a fact-collection request builds the fences under the collectors, and their events land as facts. */
@RunWith(RobolectricTestRunner.class)
public class FenceLayerTest {
    private static final String SAFE = "oppo.permission.OPPO_COMPONENT_SAFE";
    private Application app;

    @Before
    public void setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        com.oplus.metis.v2.fact.FactManager.getInstance().init();
        // The host device the collectors report to, in the core model.
        com.oplus.metis.v2.ontology.KnowledgeManager.getInstance().initModel(app);
        OntologyUtils.createIndividual("HostDevice", "Device");
    }

    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    private void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(EventHubBus.INSTANCE.looper).idle();
        }
    }

    private static Object hostFact(String property) {
        return OntologyUtils.getObjectDataTypeObject(OntologyUtils.getIndividualByIndividualName("HostDevice"), property);
    }

    @Test
    public void wifiRequestRegistersTheWifiFenceAndWifiChangesLandAsFacts() {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
        // The collector builds its fence once the permission check (card.DispatchRunnable 8) reads 0.
        android.provider.Settings.Secure.putInt(app.getContentResolver(), "metis_strengthen_service_toggle", 0);
        FactCollectorFacade.Companion.getInstance().doStartCollect(FactType.NETWORK);
        idle();
        assertEquals(Boolean.FALSE, hostFact("isWifiOn"));

        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED), SAFE);
        idle();
        assertEquals(Boolean.TRUE, hostFact("isWifiOn"));

        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(wifiManager).setConnectionInfo(info);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected), SAFE);
        idle();
        assertEquals(Boolean.TRUE, hostFact("isWifiConnected"));
        assertEquals("HomeNet", hostFact("wifiSsid"));

        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, lost), SAFE);
        idle();
        assertEquals(Boolean.FALSE, hostFact("isWifiConnected"));
    }

    private static <T> T koinGet(Class<T> type) {
        return org.koin.java.KoinJavaComponent.get(type);
    }

    @Test
    public void locationRequestRegistersAGeofenceWhoseEnterAndExitLandAsTheUrisValue() throws Exception {
        String uri = DataWithStampDao.NEAR_HOME_URI;
        ResidenceDataCollector.startResidenceFence(39.9, 116.4, 300f, uri);
        idle();
        FactProcessor processor = koinGet(FactProcessor.class);
        assertTrue(processor.fences.get(uri) instanceof GeofenceRegistration);
        // The location fence listener that the app's fence-event receiver hands geofence events to.
        DeepThinkerGeofenceAdapter adapter = (DeepThinkerGeofenceAdapter) koinGet(LocationFence.class);
        for (int i = 0; i < 100 && !adapter.callbacks.containsKey(uri); i++) {
            Thread.sleep(20);
        }
        adapter.onFenceEvent(uri, 1, null);
        assertEquals(Boolean.TRUE, OntologyUtils.getObjectDataTypeObject(OntologyUtils.getIndividualByUri(uri), "hasValue"));
        adapter.onFenceEvent(uri, 2, null);
        assertEquals(Boolean.FALSE, OntologyUtils.getObjectDataTypeObject(OntologyUtils.getIndividualByUri(uri), "hasValue"));

        ResidenceDataCollector.stopResidenceFence(uri);
        idle();
        assertFalse(processor.fences.containsKey(uri));
        assertFalse(adapter.listeners.containsKey(uri));
    }

    @Test
    public void appSwitchCollectorRegistersTheAppFenceAndAnAppEnterLandsAsTheTopApp() throws Exception {
        AppSwitchDataCollector collector = AppSwitchDataCollector.getInstance();
        DataCollector.start(collector);
        idle();
        BaseFence fence = koinGet(FactProcessor.class).fences.get(collector.topAppKey);
        assertTrue(fence instanceof AppSwitchFence);
        // The app switch ability behind the fence; the platform calls its observer on each switch.
        java.lang.reflect.Field field = AppSwitchFence.class.getDeclaredField("fenceManagerLazy");
        field.setAccessible(true);
        DeepThinkerAppSwitchAbility ability = (DeepThinkerAppSwitchAbility) ((kotlin.Lazy<?>) field.get(fence)).getValue();
        OplusAppEnterInfo enter = new OplusAppEnterInfo();
        enter.targetName = "com.example.reader";
        ability.observer.onAppEnter(enter);
        idle();
        AppUsageData top = (AppUsageData) OntologyUtils.getObjectTypeObject(OntologyUtils.getIndividualByIndividualName("HostDevice"), "hasTopApp");
        assertEquals("com.example.reader", top.packageName);
    }
}
