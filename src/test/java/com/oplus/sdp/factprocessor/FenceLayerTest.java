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
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback;
import com.oplus.metis.modules.datacollector.sceneidentify.fence.frameworks.drivers.DeepThinkerSceneFenceAdapter;
import com.oplus.metis.modules.datacollector.locationability.location.fence.frameworks.drivers.DeepThinkerGeofenceAdapter;
import com.oplus.metis.v2.fact.core.dao.DataWithStampDao;
import com.oplus.sdp.appinstall.AppSwitchDataCollector;
import com.oplus.sdp.appinstall.SceneIdentifyDataCollector;
import com.oplus.sdp.appswitch2.AppSwitchFence;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.fact.AppUsageData;
import com.oplus.sdp.fence.BaseFence;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.geofence.GeofenceRegistration;
import com.oplus.sdp.lockfence.LockFenceConfig;
import com.oplus.sdp.wififence.WifiFenceRequest;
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
        app = RuntimeEnvironment.getApplication();
        com.oplus.metis.v2.fact.FactManager.getInstance().init();
        // The core model, whose ontology ships the host device the collectors report to.
        com.oplus.metis.v2.ontology.KnowledgeManager.getInstance().initModel(app);
    }

    @After
    public void tearDown() throws Exception {
        // Let the shared event hub finish what the test queued before Koin stops.
        EventHubBus.INSTANCE.handler.removeCallbacksAndMessages(null);
        java.util.concurrent.FutureTask<Void> drained = new java.util.concurrent.FutureTask<>(() -> null);
        EventHubBus.INSTANCE.execute(drained);
        drained.get(30, java.util.concurrent.TimeUnit.SECONDS);
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    /** Waits for work the collectors hand to other threads, idling the loopers meanwhile. */
    private void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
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
    public void wifiRequestRegistersTheWifiFenceAndWifiChangesLandAsFacts() throws Exception {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
        // The collector builds its fence once the permission check (card.DispatchRunnable 8) reads the service on.
        android.provider.Settings.Secure.putInt(app.getContentResolver(), "metis_strengthen_service_toggle", 1);
        FactCollectorFacade.Companion.getInstance().doStartCollect(FactType.NETWORK);
        String wifiKey = com.oplus.sdp.collector3.WifiDataCollector.getInstance().wifiFenceKey;
        await(() -> koinGet(FactProcessor.class).fences.containsKey(wifiKey));
        assertTrue(koinGet(FactProcessor.class).fences.containsKey(wifiKey));

        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED), SAFE);
        await(() -> Boolean.TRUE.equals(hostFact("isWifiOn")));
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
        // The request ResidenceDataCollector.startResidenceFence sends, as the fact-collector state
        // machine hands it on once the app left its low-memory state.
        android.os.Bundle circle = new android.os.Bundle();
        circle.putString("uri", uri);
        circle.putDouble("latitude", 39.9);
        circle.putDouble("longitude", 116.4);
        circle.putFloat("radius", 300f);
        com.oplus.sdp.cell.LocationDataCollector collector = com.oplus.sdp.cell.LocationDataCollector.getInstance();
        assertEquals(0, collector.collect(circle));
        FactProcessor processor = koinGet(FactProcessor.class);
        assertTrue(processor.fences.get(uri) instanceof GeofenceRegistration);
        // The location fence listener that the app's fence-event receiver hands geofence events to.
        DeepThinkerGeofenceAdapter adapter = (DeepThinkerGeofenceAdapter) koinGet(LocationFence.class);
        await(() -> adapter.callbacks.containsKey(uri));
        adapter.onFenceEvent(uri, 1, null);
        assertEquals(Boolean.TRUE, OntologyUtils.getObjectDataTypeObject(OntologyUtils.getIndividualByUri(uri), "hasValue"));
        adapter.onFenceEvent(uri, 2, null);
        assertEquals(Boolean.FALSE, OntologyUtils.getObjectDataTypeObject(OntologyUtils.getIndividualByUri(uri), "hasValue"));

        collector.stopCollect(circle);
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
        // The launcher: its enter lands as the top app without moving the shared fact-collector
        // state machine on (which would start the collectors whose fact replay needs the Android
        // key store, missing under Robolectric, for the tests that follow).
        enter.targetName = "com.android.launcher";
        ability.observer.onAppEnter(enter);
        idle();
        AppUsageData top = (AppUsageData) OntologyUtils.getObjectTypeObject(OntologyUtils.getIndividualByIndividualName("HostDevice"), "hasTopApp");
        assertEquals("com.android.launcher", top.packageName);
        collector.stopCollect(android.os.Bundle.EMPTY);
    }

    @Test
    public void bluetoothAndHeadsetCollectorsRegisterTheirReceiversAndFencesAndAConnectLandsAsAFact() {
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        // Two of the collectors the basic-facts request starts (its fact replay needs the Android
        // key store, which Robolectric lacks).
        DataCollector.start(com.oplus.sdp.collector3.BluetoothDataCollector.getInstance());
        DataCollector.start(com.oplus.sdp.collector3.HeadsetCollector.getInstance());
        idle();
        // The headset collector watches the UMS apps' data clears and uninstalls through fences.
        FactProcessor processor = koinGet(FactProcessor.class);
        assertTrue(processor.fences.get(com.oplus.sdp.crypto.ContextHolder.buildKey("ums_app_clear_data"))
                instanceof com.oplus.sdp.fence2.AppClearDataFence);
        assertTrue(processor.fences.get("SpeakerChangedCollector_appUninstall") instanceof com.oplus.sdp.fence6.AppInstallFence);
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.intentFilter.hasAction(Intent.ACTION_HEADSET_PLUG)));

        android.bluetooth.BluetoothDevice device = android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        app.sendBroadcast(new Intent(android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED)
                .putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, device));
        idle();
        // Read back as the device DAO reads the host device, its Bluetooth state under hasBtState.
        com.oplus.sdp.fact.DeviceInfo info = new com.oplus.sdp.fact.DeviceInfo();
        com.oplus.metis.v2.fact.FactManager.getInstance().getMainFactClient().getDeviceDao()
                .getFact(OntologyUtils.getIndividualByIndividualName("HostDevice"), info);
        assertEquals("00:11:22:33:44:55", info.btState.address);
    }

    @Test
    public void aKeyKeepsItsFenceAcrossUpdatesAnotherKindReplacesItAndAnUnservedConfigIsRefused() {
        FactProcessor processor = koinGet(FactProcessor.class);
        com.oplus.sdp.fence.EventReceiver receiver = (key, event, context) -> { };
        FactRequest.Builder first = new FactRequest.Builder();
        first.addFact("key", new WifiFenceRequest(1), receiver);
        assertEquals(0, first.build().execute().getCode());
        BaseFence fence = processor.fences.get("key");

        FactRequest.Builder update = new FactRequest.Builder();
        WifiFenceRequest newConfig = new WifiFenceRequest(15);
        update.addFact("key", newConfig, receiver);
        update.build().execute();
        assertTrue(processor.fences.get("key") == fence);
        assertTrue(fence.fenceConfig == newConfig);

        FactRequest.Builder other = new FactRequest.Builder();
        other.addFact("key", new LockFenceConfig(3), receiver);
        other.build().execute();
        assertTrue(processor.fences.get("key") instanceof com.oplus.sdp.screenlock.ScreenLockFence);

        FactRequest.Builder unserved = new FactRequest.Builder();
        unserved.addFact("cell", new com.oplus.sdp.query.FactQuery(1), receiver);
        assertEquals(1, unserved.build().execute().getCode());
        assertFalse(processor.fences.containsKey("cell"));
    }

    @Test
    public void aLocationRequestOutsideTheMapRegistersNothing() {
        android.os.Bundle circle = new android.os.Bundle();
        circle.putString("uri", "near_nowhere");
        circle.putDouble("latitude", 95.0);
        circle.putDouble("longitude", 10.0);
        circle.putFloat("radius", 300f);
        assertEquals(-1, com.oplus.sdp.cell.LocationDataCollector.getInstance().collect(circle));
        assertFalse(koinGet(FactProcessor.class).fences.containsKey("near_nowhere"));
    }

    @Test
    public void screenRequestWatchesTheScreenAndAScreenOffLandsOnceItLasted() throws Exception {
        FactCollectorFacade.Companion.getInstance().doStartCollect(FactType.SCREEN);
        idle();
        assertEquals(Boolean.TRUE, hostFact("isScreenOn"));
        shadowOf((android.os.PowerManager) app.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF), SAFE);
        idle();
        // The monitors run off the broadcast thread; the report waits out the 200 ms delay.
        await(() -> {
            shadowOf(EventHubBus.INSTANCE.looper).idleFor(java.time.Duration.ofMillis(250));
            return Boolean.FALSE.equals(hostFact("isScreenOn"));
        });
        assertEquals(Boolean.FALSE, hostFact("isScreenOn"));
    }

    @Test
    public void pidCheckAlarmClearsTheSceneOfAProcessThatIsGone() throws Exception {
        SceneIdentifyDataCollector collector = SceneIdentifyDataCollector.getInstance();
        DataCollector.start(collector);
        idle();
        // The scene engine reports: another app's video scene ends (which sets the PID check alarm), then one starts in process 4242.
        EventCallback callback = (EventCallback) ((DeepThinkerSceneFenceAdapter) koinGet(com.oplus.sdp.scene.SceneIdentify.class)).eventCallback.getValue();
        DeviceEventResult stop = new DeviceEventResult(205, 1, "com.example.other", null);
        stop.pid = 4343;
        callback.onEventStateChanged(stop);
        DeviceEventResult start = new DeviceEventResult(205, 0, "com.example.video", null);
        start.pid = 4242;
        callback.onEventStateChanged(start);
        idle();
        assertEquals(Boolean.TRUE, hostFact("isVideoPlaying"));
        // No relay service answers for the app, so the relay reads as unavailable.
        assertEquals(Boolean.FALSE, hostFact("isRelayAvailable"));

        android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm goes off (the platform sends it as the app, which holds the receiver's permission).
        app.sendBroadcast(shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent(), SAFE);
        idle();
        assertEquals(Boolean.FALSE, hostFact("isVideoPlaying"));
        collector.stopCollect(android.os.Bundle.EMPTY);
    }
}
