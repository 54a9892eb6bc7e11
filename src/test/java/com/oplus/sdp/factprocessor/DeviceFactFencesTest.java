package com.oplus.sdp.factprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.oplus.metis.ServiceStart;
import com.oplus.metis.v2.common.FactType;
import com.oplus.metis.v2.factstore.FactCollectorFacade;
import com.oplus.metis.v2.factstore.datacollect.intent.IntentDataCollector;
import com.oplus.metis.v2.sceneservice.SceneServiceProvider;
import com.oplus.sdp.appdeath.AppListEvent;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.model.MobileDataFact;
import com.oplus.sdp.worker.OntologyUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Job 13 and 19: the BoundlessLocation, Cellular and App fences, fed by what the device senses after the start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceFactFencesTest.PlaceGeocoder.class)
public class DeviceFactFencesTest {

    /** The host's geocoder: Robolectric's keeps its answer per Geocoder, and the collector makes one per fix. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected void getFromLocation(double latitude, double longitude, int max, Geocoder.GeocodeListener listener) {
            Address address = new Address(Locale.ROOT);
            boolean japan = longitude > 100;
            address.setCountryCode(japan ? "JP" : "FR");
            address.setCountryName(japan ? "Japan" : "France");
            address.setAdminArea(japan ? "Tokyo" : "Ile-de-France");
            address.setLocality(japan ? "Tokyo" : "Paris");
            address.setAddressLine(0, japan ? "1-1 Chiyoda, Tokyo, Japan" : "Place du Louvre, Paris, France");
            listener.onGeocode(Collections.singletonList(address));
        }
    }

    @After
    public void tearDown() throws Exception {
        ServiceStart.stop();
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ServiceStart.awaitHub();
            Thread.sleep(20);
        }
    }

    private static void fix(Application app, double latitude, double longitude) throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // The collector geocodes a move only once its rgc interval passed since the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        idle();
    }

    private static String country(Application app) {
        try (Cursor cursor = app.getContentResolver().query(Uri.parse(SceneServiceProvider.URI_CURRENT_COUNTRY_INFO), null, null, null, null)) {
            assertNotNull(cursor);
            assertTrue(cursor.moveToFirst());
            return cursor.getString(cursor.getColumnIndexOrThrow("country_code"));
        }
    }

    @Test
    public void locationFixesAnswerTheirCountryAndAFixWithoutPermissionIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceStart.start();
        // The start's basic collection waits for the high-memory state, which a shortcut rule or
        // the first app other than the launcher coming to the front sends.
        FactCollectorFacade.Companion.getInstance().doStartCollect(FactType.BASIC_FACT_TYPE);
        idle();

        fix(app, 35.68, 139.76);
        assertEquals("JP", country(app));
        fix(app, 48.85, 2.35);
        assertEquals("FR", country(app));

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fix(app, 35.68, 139.76);
        assertEquals("FR", country(app));
    }

    @Test
    public void aMobileDataChangeChangesTheFact() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDataEnabled(true);
        ServiceStart.start();
        FactCollectorFacade.Companion.getInstance().doStartCollect(FactType.NETWORK);
        idle();
        assertEquals(Boolean.TRUE, mobileDataOn());

        shadowOf(telephony).setDataEnabled(false);
        Settings.Global.putInt(app.getContentResolver(), "mobile_data", 0);
        idle();
        assertEquals(Boolean.FALSE, mobileDataOn());
    }

    /** The host device's isMobileDataOn, read back through the app's own MobileDataMapper. */
    private static Object mobileDataOn() {
        MobileDataFact fact = new MobileDataFact();
        fact.getDao().getFact(OntologyUtils.getIndividualByIndividualName("HostDevice"), fact);
        return fact.isMobileDataOn == null ? null : fact.isMobileDataOn.value;
    }

    @Test
    public void aDyingAppReachesTheAppDiedCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo maps = new ActivityManager.RunningAppProcessInfo("com.example.maps", 4321, null);
        maps.uid = 10123;
        List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>(activityManager.getRunningAppProcesses());
        running.add(maps);
        shadowOf(activityManager).setProcesses(running);
        ServiceStart.start();

        // The fence IntentTask asks for a service app's main process (the key names the app).
        String key = "IntentDataCollectorSERVICE_APP_DIED_FENCE_KEYcom.example.maps";
        ArrayList<Integer> pids = new ArrayList<>(Collections.singletonList(4321));
        FactRequest.Builder request = new FactRequest.Builder();
        request.addFact(key, new AppListEvent(new ArrayList<>(), pids, 2), IntentDataCollector.appDiedCallback);
        assertEquals(0, request.build().execute().getCode());
        FactProcessor processor = org.koin.java.KoinJavaComponent.get(FactProcessor.class);
        assertTrue(processor.fences.containsKey(key));

        running.remove(maps);
        shadowOf(activityManager).setProcesses(running);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        idle();
        // AppDiedFenceTask, which appDiedCallback posts for the dead app, removes its fence.
        assertFalse(processor.fences.containsKey(key));
    }
}
