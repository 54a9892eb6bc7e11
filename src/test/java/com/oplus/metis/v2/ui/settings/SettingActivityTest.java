package com.oplus.metis.v2.ui.settings;

import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void showsSettings() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertNotNull(activity.getBinding());
    }
}
