package com.oplus.metis.v2.thirdparty.metis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.metis.v2.net.NetworkService;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.bean.ExpressOrderFact;
import com.oplus.sdp.crypto.DeviceConfig;
import com.oplus.sdp.executor.TaskExecutor;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The express adapter asks the network service for the device's express data and stores the orders it answers. */
@RunWith(RobolectricTestRunner.class)
public class ExpressServiceAdapterTest {
    @Before
    public void setUp() {
        KnowledgeManager.getInstance().initModel(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void dueTickSendsTheDuidFetchToTheNetworkService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        NetworkService service = Robolectric.buildService(NetworkService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NetworkService.class),
                service.onBind(new Intent(app, NetworkService.class)));
        DeviceConfig.duid = "duid-7";
        ExpressServiceAdapter.expressGetStartTime = 0L;
        ExpressServiceAdapter.expressGetEndTime = 24L * 60 * 60 * 1000;
        ExpressServiceAdapter.expressGetInterval = 1000L;
        ExpressServiceAdapter.randomOffset = 0L;
        ExpressServiceAdapter.lastEnterTimestamp = 0L;

        ExpressServiceAdapter.INSTANCE.onChanged();
        for (int i = 0; i < 3; i++) {
            shadowOf(TaskExecutor.INSTANCE.handler.getLooper()).idle();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }

        // The network service received the fetch (message 11000) and kept the duid it carries.
        assertEquals("duid-7", app.getSharedPreferences("id-values", 0).getString("duid", null));
    }

    @Test
    public void answeredOrdersAreStoredOnePerOrderNumber() {
        ExpressServiceAdapter.handleExpressData("[{\"orderNumber\":\"SF1\",\"orderState\":1,\"timeStamp\":5},"
                + "{\"orderNumber\":\"YT2\",\"orderState\":2,\"timeStamp\":6}]");
        ExpressServiceAdapter.handleExpressData("{\"orderNumber\":\"SF1\",\"orderState\":3,\"timeStamp\":9}");
        ExpressServiceAdapter.handleExpressData("not json");

        ArrayList<ExpressOrderFact> orders = MainFactClient.getInstance().getExpressOrderDao().listExpressOrders();
        assertEquals(2, orders.size());
        ExpressOrderFact sf = "SF1".equals(orders.get(0).orderNumber) ? orders.get(0) : orders.get(1);
        assertEquals(Integer.valueOf(3), sf.orderState);
        assertEquals(Long.valueOf(9L), sf.timeStamp);
        assertTrue(sf.expressParam.contains("\"orderState\":3"));
    }
}
