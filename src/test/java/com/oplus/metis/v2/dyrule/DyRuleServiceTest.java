package com.oplus.metis.v2.dyrule;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.oplus.sdp.prefs.SharedPrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DyRuleServiceTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    /** A client reaches the bound binder through the AIDL proxy; addRule records the downloaded rule file. */
    @Test
    public void addRuleThroughBinderStoresVersionAndPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DyRuleService service = Robolectric.buildService(DyRuleService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, DyRuleService.class));
        IDyRuleService client = new IDyRuleService.Stub.Proxy(binder);

        client.addRule("rule_cfg", "3", "/data/rules/rule_cfg.json");

        SharedPreferences prefs = SharedPrefsUtil.getPreferences(app);
        assertEquals(3, prefs.getInt("rule_cfg", -1));
        assertEquals("/data/rules/rule_cfg.json", prefs.getString("rule_cfgDestPath", null));
    }
}
