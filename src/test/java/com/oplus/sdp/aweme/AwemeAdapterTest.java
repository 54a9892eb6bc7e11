package com.oplus.sdp.aweme;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.oplus.metis.ServiceStart;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.bean.LiveFollowRecord;
import com.oplus.sdp.dao2.ApplicationDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.fact.AppUsageData;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.factinput.FactInputWatcher;

import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Douyin's login, live-subscription and cancel inputs (16104, 16101, 16103) keep the subscribed lives. */
@RunWith(RobolectricTestRunner.class)
public class AwemeAdapterTest {
    private static final String PKG = "com.ss.android.ugc.aweme";

    @Before
    public void setUp() throws Exception {
        ServiceStart.start();
        // Douyin already has its fact, as once its version was recorded.
        ApplicationDao dao = MainFactClient.getInstance().getApplicationDao();
        if (dao.getIndividual(douyin()) == null) {
            dao.createFact(null, douyin());
        }
    }

    @After
    public void tearDown() throws Exception {
        ServiceStart.stop();
    }

    private static void input(int code, String params) throws Exception {
        String json = "{\"timestamp\":1000,\"outer_event\":{\"event_code\":" + code + ",\"event\":\"e\",\"params\":" + params + "}}";
        EventHubBus.INSTANCE.post(() -> FactInputWatcher.Holder.INSTANCE.onFactInput(json, PKG));
        ServiceStart.awaitHub();
    }

    private static void subscribe(String... liveIds) throws Exception {
        long begin = System.currentTimeMillis() + 24L * 3600 * 1000;
        StringBuilder list = new StringBuilder();
        for (String id : liveIds) {
            list.append(list.length() == 0 ? "" : ",").append("{\"liveId\":\"").append(id)
                    .append("\",\"beginTimestamp\":").append(begin).append(",\"message\":\"m\"}");
        }
        input(16101, "{\"list\":[" + list + "]}");
    }

    private static AppUsageData douyin() {
        AppUsageData app = new AppUsageData();
        app.packageName = PKG;
        app.source = 0;
        return app;
    }

    /** The stored lives, then after a bar the lives of the last subscription list handed on, each sorted. */
    private static String subscribedLives() {
        AppUsageData app = douyin();
        ApplicationDao dao = MainFactClient.getInstance().getApplicationDao();
        dao.getFact(dao.getIndividual(app), app);
        TreeSet<String> stored = new TreeSet<>();
        for (DataObject o : app.hasEvent) {
            stored.add(((LiveFollowRecord) o).liveId);
        }
        TreeSet<String> handedOn = new TreeSet<>();
        JsonArray list = FactInputWatcher.Holder.INSTANCE.getEventState(16101).mOuterEvent.mParams.getAsJsonArray("list");
        list.forEach(e -> handedOn.add(e.getAsJsonObject().get("liveId").getAsString()));
        return String.join(",", stored) + "|" + String.join(",", handedOn);
    }

    @Test
    public void loginAfterRestartWithStoredLoginLetsSubscriptionsThrough() throws Exception {
        input(16104, "{\"status\":\"logout\"}");
        input(16104, "{\"status\":\"login\"}");
        // A process restart keeps the stored login but forgets the in-memory state.
        java.lang.reflect.Field loggedIn = AwemeAdapter.class.getDeclaredField("loggedIn");
        loggedIn.setAccessible(true);
        loggedIn.set(null, null);
        input(16104, "{\"status\":\"login\"}");
        subscribe("b1");

        assertEquals("b1|b1", subscribedLives());
    }

    @Test
    public void cancellingALiveRemovesItsRecord() throws Exception {
        input(16104, "{\"status\":\"logout\"}");
        input(16104, "{\"status\":\"login\"}");
        subscribe("c1", "c2");
        input(16103, "{\"intentType\":0,\"liveId\":\"c1\"}");

        assertEquals("c2|c2", subscribedLives());
    }
}
