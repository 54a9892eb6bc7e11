package com.oplus.metis.v2.factstore.datacollect.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import com.google.gson.Gson;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.eventstore.EventSaver;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The decision module's intent events: event type records, keep-alive with its cancel alarm. */
@RunWith(RobolectricTestRunner.class)
public class IntentDataCollectorTest {
    @After
    public void tearDown() throws Exception {
        EventHubBus.INSTANCE.handler.removeCallbacksAndMessages(null);
        java.util.concurrent.FutureTask<Void> drained = new java.util.concurrent.FutureTask<>(() -> null);
        EventHubBus.INSTANCE.execute(drained);
        drained.get(30, java.util.concurrent.TimeUnit.SECONDS);
        IntentDataCollector.intentTypeByEventCode.clear();
        IntentDataCollector.keepAliveParams.clear();
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    private static PantanalIntent intent(long id, String policy) {
        // As an intent arrives from the decision module, in its JSON form.
        return new Gson().fromJson("{\"intent_id\":" + id + ",\"policy_name\":\"" + policy + "\"}", PantanalIntent.class);
    }

    private static void idle() {
        shadowOf(EventHubBus.INSTANCE.looper).idle();
    }

    @Test
    public void intentEventKeepsItsAppAliveUntilTheCancelEvent() {
        // As the application configuration gives them: the type of event code 1, and the app to
        // keep alive while intent 42 of policy "p" shows.
        IntentDataCollector.intentTypeByEventCode.put(1, "generate");
        IntentDataCollector.keepAliveParams.put("42#p", new Gson().fromJson(
                "{\"intent_id\":42,\"intent_type\":\"generate\",\"packageName\":\"com.example.taxi\"}", AppConfigUtil.EventParams.class));
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);

        IntentDataCollector.INSTANCE.notifyIntent(1, intent(42, "p"));
        idle();
        assertNotNull(IntentDataCollector.cancelKeepAliveIntents.get("com.example.taxi"));
        assertNotNull(shadowOf(alarmManager).getNextScheduledAlarm());
        assertEquals("generate", EventSaver.cache.get("p").get(0).intentType);

        // Code 4 is the decision module's cancel: the app is let go and its alarm dropped.
        IntentDataCollector.INSTANCE.notifyIntent(4, intent(42, "p"));
        idle();
        assertFalse(IntentDataCollector.cancelKeepAliveIntents.containsKey("com.example.taxi"));
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }
}
