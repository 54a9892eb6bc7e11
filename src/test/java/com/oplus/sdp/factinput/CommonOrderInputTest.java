package com.oplus.sdp.factinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.oplus.metis.ServiceStart;
import com.oplus.sdp.eventhub.EventHubBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A common order input (14201) reaches CommonOrderAdapter once and is saved once with its computed expiration. */
@RunWith(RobolectricTestRunner.class)
public class CommonOrderInputTest {
    private static final long START = 4_000_000_000_000L;

    @After
    public void tearDown() throws Exception {
        ServiceStart.stop();
    }

    @Test
    public void orderIsSavedOnceWithItsExpiration() throws Exception {
        ServiceStart.start();
        FactInputWatcher watcher = FactInputWatcher.Holder.INSTANCE;
        String json = "{\"timestamp\":1000,\"outer_event\":{\"event_code\":14201,\"event\":\"order\",\"params\":"
                + "{\"serviceType\":\"movie_ticket\",\"serviceProvider\":\"cinema\",\"serviceInstanceId\":\"o1\","
                + "\"eventBody\":{\"startTimestamp\":" + START + "}}}}";
        EventHubBus.INSTANCE.post(() -> watcher.onFactInput(json, "com.example.cinema"));
        for (int i = 0; i < 3; i++) {
            ServiceStart.awaitHub();
        }
        try (Cursor c = watcher.getFactDataDb().query("factdata", new String[]{"param", "callingPackage"},
                "eventcode=?", new String[]{"14201"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertTrue(c.getString(0).contains("\"serviceExpirationTimestamp\":" + (START + 7L * 24 * 3600 * 1000)));
            assertEquals("cinema", c.getString(1));
        }
    }
}
