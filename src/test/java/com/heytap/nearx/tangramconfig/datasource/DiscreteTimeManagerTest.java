package com.heytap.nearx.tangramconfig.datasource;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.heytap.nearx.tangramconfig.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The delayed-request counter lives in SharedPreferences: a manager built later (a new controller,
 * as after a restart) sees the delays counted before it and stops delaying after three.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscreteTimeManagerTest {

    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void delayCountOutlivesTheManager() {
        Application app = RuntimeEnvironment.getApplication();
        DiscreteTimeManager first = new DiscreteTimeManager(new TangramConfigCtrl.Builder().productId("p1").build(app));
        for (int i = 0; i < 3; i++) {
            assertTrue(first.getDiscreteTime() >= 0);
        }
        SharedPreferences prefs = app.getSharedPreferences(SPUtils.PREFS_NAME, Context.MODE_PRIVATE);
        assertEquals(3L, prefs.getLong("p1-ABSOLUTETIME", -1L));

        DiscreteTimeManager later = new DiscreteTimeManager(new TangramConfigCtrl.Builder().productId("p1").build(app));
        assertEquals(1L, later.getDiscreteTime());
        assertEquals(0L, prefs.getLong("p1-ABSOLUTETIME", -1L));
    }
}
