package com.oplus.sdp.aibrief;

import static org.junit.Assert.assertEquals;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.PackageUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sort's de-duplication of intents before reranking. */
@RunWith(RobolectricTestRunner.class)
public class SortCommonUtilTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    private static PantanalIntent intent(long id, String serviceId, String instanceId) {
        PantanalIntent intent = new PantanalIntent(id, "p", 0);
        intent.setServiceId(serviceId);
        intent.setServiceInstanceId(instanceId);
        return intent;
    }

    /** A multi-instance intent with id 5 leaves a kept intent with id 15 alone. */
    @Test
    public void multiInstanceIntentKeepsAnIntentWhoseIdOnlyContainsItsId() throws Exception {
        SdpApplication.applicationVersion = "V15.0.0";
        PackageUtils.booleanMetaDataCache.put("com.oplus.pantanal.umssupportMultiInstance_V2", Boolean.TRUE);
        Field map = AppConfigUtil.ApplicationConfiguration.class.getDeclaredField("multiInstanceServiceidMap");
        map.setAccessible(true);
        map.set(AppConfigUtil.loadApplicationConfiguration(), Collections.singletonMap("s", "V15.0.0"));
        PantanalIntent kept = intent(15L, "x", null);
        PantanalIntent incoming = intent(5L, "s", "i");
        List<PantanalIntent> intents = new ArrayList<>();
        intents.add(kept);
        intents.add(incoming);
        List<PantanalIntent> result = new ArrayList<>(SortCommonUtil.dropRepeatedIntents(intents));
        assertEquals(2, result.size());
        assertEquals(15L, result.get(0).getIntentId());
    }
}
