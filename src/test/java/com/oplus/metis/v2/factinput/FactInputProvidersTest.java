package com.oplus.metis.v2.factinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.oplus.metis.v2.scene.SceneTravellingAdapter;
import com.oplus.sdp.entity.ParkingEvent;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.worker.OntologyUtils;
import org.apache.jena.ontology.Individual;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fact-input providers: parking, user data, brief wake-up courses and smart-connect relay. */
@RunWith(RobolectricTestRunner.class)
public class FactInputProvidersTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    private Cursor query(String uri) {
        return resolver.query(Uri.parse(uri), null, null, null, null);
    }

    @Test
    public void parkingGivesLatestStoredEvent() {
        ParkingEvent event = new ParkingEvent();
        event.timestamp = 1000L;
        event.latitude = 31.2;
        event.longitude = 121.5;
        event.status = 1;
        ContextAwarePersistent.SingletonHolder.INSTANCE.insertParkingEvent(event);
        SceneTravellingAdapter.recallTravellingIntent();
        try (Cursor c = query("content://com.oplus.metis.context.parking_provider/devices/parking")) {
            c.moveToFirst();
            assertEquals(121.5, c.getDouble(c.getColumnIndexOrThrow("longitude")), 0);
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("status")));
        }
    }

    @Test
    public void userDataWifiGivesStoredStatesAsJson() {
        ContextAwarePersistent.SingletonHolder.INSTANCE.database.getOpenHelper().getWritableDatabase()
                .execSQL("INSERT INTO WifiStateInfo (ssid, bssid, isOn) VALUES ('home', '00:11:22:33:44:55', 1)");
        try (Cursor c = query("content://com.oplus.contextaware.datacollector.userdata/wifi")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertTrue(c.getString(0), c.getString(0).contains("home"));
        }
    }

    @Test
    public void briefWakeUpHasNoCoursesWithoutCourseSource() {
        assertNull(query("content://com.oplus.metis.context.provider/course_list"));
    }

    @Test
    public void briefWakeUpGivesTheCoursesStoredForToday() {
        com.oplus.metis.v2.fact.FactManager.getInstance().init();
        com.oplus.metis.v2.ontology.KnowledgeManager.getInstance().initModel(RuntimeEnvironment.getApplication());
        // The user the core ontology ships; nothing in the tree writes its courses, so the test does.
        Individual user = OntologyUtils.getIndividualByIndividualName("User");
        String[][] courses = {{"course_math", "Math", "08:00"}, {"course_physics", "Physics", "10:00"}};
        for (String[] course : courses) {
            Individual individual = OntologyUtils.createIndividual(course[0], "Course");
            OntologyUtils.addDataTypeObject(individual, "courseName", course[1]);
            OntologyUtils.addDataTypeObject(individual, "startTime", course[2]);
            // As HumanDao stores the user's courses of the day.
            OntologyUtils.addObjectTypeObject(user, "hasTodayCourse", individual);
        }
        try (Cursor cursor = query("content://com.oplus.metis.context.provider/course_list")) {
            assertEquals(2, cursor.getCount());
            java.util.Set<String> names = new java.util.HashSet<>();
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndexOrThrow("courseName")) + "@"
                        + cursor.getString(cursor.getColumnIndexOrThrow("startTime")));
            }
            assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Math@08:00", "Physics@10:00")), names);
        } finally {
            OntologyUtils.deleteObjectTypeProperty(user, "hasTodayCourse");
        }
    }

    @Test
    public void relayIsOnlyForTheAccessoryService() {
        assertNull(query("content://com.oplus.metis.smart_connect_provider/app_relay"));
    }
}
