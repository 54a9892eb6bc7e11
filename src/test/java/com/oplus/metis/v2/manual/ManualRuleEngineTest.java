package com.oplus.metis.v2.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.oplus.contextaware.base.pantanal.intent.bean.CloudIntent;
import com.oplus.metis.v2.factstore.datacollect.intent.IntentDataCollector;
import com.oplus.metis.v2.thirdparty.manual.ManualFactAdapter;
import com.oplus.sdp.backpress.DispatchRunnable;
import com.oplus.sdp.expiry.ExpiryTracker;
import com.oplus.sdp.fact.FactData;
import com.oplus.sdp.intent7.IntentConfigManager;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Manual rules checked, as the manual fire (DispatchRunnable 15) checks them, against the manual
 * facts that ManualFactAdapter stores.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualRuleEngineTest {
    private final ManualRuleEngine engine = com.oplus.sdp.manualpolicy.ManualRuleEngine.getInstance().engine;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication();
        engine.rules.clear();
        engine.firedRules.clear();
    }

    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    private static void manualFacts(String list) {
        FactData event = new Gson().fromJson("{\"timestamp\":1000,\"outer_event\":{\"event_code\":17101,\"event\":\"manual\","
                + "\"params\":{\"list\":" + list + "}}}", FactData.class);
        ManualFactAdapter.INSTANCE.onEventStateChanged(event);
    }

    private void rule(String name, String conditions) {
        engine.rules.put(name, new Gson().fromJson("{\"i\":7,\"si\":\"s\",\"c\":" + conditions + "}", ManualRule.class));
    }

    @Test
    public void ruleWithConditionsPublishesItsIntentOnlyWhenTheFactsHoldThem() {
        manualFacts("[{\"subject\":\"M_home\",\"t\":-1,\"value\":{\"property\":\"hasState\",\"obj\":\"arrived\"}},"
                + "{\"subject\":\"M_car\",\"t\":-1,\"value\":{\"property\":\"hasLevel\",\"obj\":3}}]");
        rule("arrivedByCar", "{\"_1\":[{\"subject\":\"M_home\",\"property\":\"hasState\",\"obj\":\"arrived\"}],"
                + "\"_2\":[{\"subject\":\"M_car\",\"property\":\"hasLevel\",\"obj\":3}]}");
        rule("left", "{\"_1\":[{\"subject\":\"M_home\",\"property\":\"hasState\",\"obj\":\"left\"}]}");
        rule("walking", "{\"_1\":[{\"subject\":\"M_home\",\"property\":\"hasState\"}],"
                + "\"_3\":[{\"subject\":\"M_walk\",\"property\":\"hasState\"}]}");
        // The intent config has none of these intents: each gets the default entry under its key.
        for (String name : new String[] {"arrivedByCar", "left", "walking"}) {
            IntentConfigManager.Companion.getInstance().intentCache.put(IntentConfigManager.buildIntentKey(7, name), CloudIntent.Companion.getDEFAULT());
        }
        new DispatchRunnable(engine, 15).run();
        // Only the matched rule's intent is published, under its rule name as the policy.
        Map<String, List<Long>> published = IntentDataCollector.INSTANCE.recordTimes;
        assertEquals(1, published.get(IntentDataCollector.recordKey(7, "arrivedByCar")).size());
        assertNull(published.get(IntentDataCollector.recordKey(7, "left")));
        assertNull(published.get(IntentDataCollector.recordKey(7, "walking")));
        assertEquals(java.util.Set.of("arrivedByCar"), engine.firedRules.keySet());
    }

    @Test
    public void expiryOfAMatchedFactIsTrackedAndTheFactDeletedWhenDue() throws InterruptedException {
        long expiry = System.currentTimeMillis() + 1500;
        manualFacts("[{\"subject\":\"M_soon\",\"t\":" + expiry + ",\"value\":{\"property\":\"hasState\",\"obj\":\"on\"}}]");
        rule("soon", "{\"_1\":[{\"subject\":\"M_soon\",\"property\":\"hasState\",\"obj\":\"on\"}]}");
        new DispatchRunnable(engine, 15).run();
        ExpiryTracker tracker = ExpiryTracker.Holder.instance;
        assertEquals(Long.valueOf(expiry), tracker.mFirstExpiry);
        Thread.sleep(1600);
        com.oplus.sdp.manualpolicy.ManualRuleEngine.getInstance().onChanged();
        assertEquals(0, ContextAwarePersistent.getInstance().getFactBySubject("M_soon").length);
        assertNull(tracker.mFirstExpiry);
        // Once expired, the fact no longer holds the condition.
        assertFalse(ManualRuleEngine.checkFirstConditions(engine.rules.get("soon").c._1));
    }
}
