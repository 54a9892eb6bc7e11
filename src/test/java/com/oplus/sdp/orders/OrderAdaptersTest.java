package com.oplus.sdp.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.dao2.HomeSpaceDao;
import com.oplus.sdp.dao2.OrderDao;
import com.oplus.sdp.fact.FactData;
import com.oplus.sdp.homespace.HomeSpaceAdapter;
import com.oplus.sdp.model.HomeSpaceFact;
import com.oplus.sdp.model.OrderFact;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order, order state and home space fact inputs are stored through their DAOs. */
@RunWith(RobolectricTestRunner.class)
public class OrderAdaptersTest {
    @Before
    public void setUp() {
        KnowledgeManager.getInstance().initModel(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    private static FactData input(String params, long timestamp) {
        FactData data = new FactData();
        data.mTimestamp = timestamp;
        data.mOuterEvent = new FactData.OuterEvent();
        data.mOuterEvent.mParams = params == null ? null : (JsonObject) JsonParser.parseString(params);
        return data;
    }

    private static OrderFact stored(String orderNumber) {
        OrderFact order = new OrderFact();
        order.orderNumber = orderNumber;
        OrderDao dao = new OrderDao();
        if (dao.getIndividual(order) == null) {
            return null;
        }
        dao.getFact(dao.getIndividual(order), order);
        return order;
    }

    @Test
    public void ordersAreStoredAndTheirStateFollowsTheStateInputs() {
        OrderAdapter.INSTANCE.onEventStateChanged(input("{\"orderNumber\":\"A1\",\"orderState\":1,\"provider\":\"shop\"}", 10L));
        OrderAdapter.INSTANCE.onEventStateChanged(input("{\"orderNumber\":\"B2\",\"orderState\":1,\"provider\":\"taxi\",\"timeStamp\":20}", 11L));
        OrderStateAdapter.INSTANCE.onEventStateChanged(input("{\"orderNumber\":\"A1\",\"orderState\":4}", 30L));

        OrderFact a1 = stored("A1");
        assertEquals(Integer.valueOf(4), a1.orderState);
        assertEquals("shop", a1.provider);
        assertEquals(Long.valueOf(30L), a1.timeStamp);
        OrderFact b2 = stored("B2");
        assertEquals(Integer.valueOf(1), b2.orderState);
        assertEquals(Long.valueOf(20L), b2.timeStamp);
    }

    @Test
    public void inputsWithoutAnOrderOrForAnUnknownOrderStoreNothing() {
        OrderAdapter.INSTANCE.onEventStateChanged(input("{\"orderState\":1}", 10L));
        OrderAdapter.INSTANCE.onEventStateChanged(input(null, 10L));
        OrderAdapter.INSTANCE.onEventStateChanged(input("{\"orderNumber\":\"C3\",\"orderState\":\"paid\"}", 10L));
        OrderStateAdapter.INSTANCE.onEventStateChanged(input("{\"orderNumber\":\"Z9\",\"orderState\":2}", 10L));

        assertNull(stored("C3"));
        assertNull(stored("Z9"));
    }

    @Test
    public void homeSpaceFlagsAreWrittenAndAMissingFlagKeepsItsValue() {
        HomeSpaceAdapter.INSTANCE.onEventStateChanged(input("{\"isLoginOrShared\":true,\"isTargetCustomer\":false}", 1L));
        HomeSpaceAdapter.INSTANCE.onEventStateChanged(input("{\"isTargetCustomer\":true}", 2L));

        HomeSpaceFact fact = new HomeSpaceFact();
        new HomeSpaceDao().getFact(HomeSpaceDao.IndividualHolder.individual, fact);
        assertTrue(fact.isLoginOrShared);
        assertTrue(fact.isTargetCustomer);
    }
}
