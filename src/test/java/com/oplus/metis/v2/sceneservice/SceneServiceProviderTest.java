package com.oplus.metis.v2.sceneservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scene service provider maps MCCs to country codes once the device is set up. */
@RunWith(RobolectricTestRunner.class)
public class SceneServiceProviderTest {
    private static final Uri MCC_MAP = Uri.parse(SceneServiceProvider.URI_MCC_COUNTRY_CODE_MAP);
    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Global.putInt(resolver, Settings.Global.DEVICE_PROVISIONED, 1);
    }

    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void mccMapGivesCountryCodePerMcc() {
        Settings.Secure.putInt(resolver, "user_setup_complete", 1);
        try (Cursor c = resolver.query(MCC_MAP, null, null, new String[]{"460", "262"}, null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("CN", c.getString(c.getColumnIndexOrThrow("country_code")));
            c.moveToNext();
            assertEquals("DE", c.getString(c.getColumnIndexOrThrow("country_code")));
        }
    }

    @Test
    public void queryBeforeSetupCompletesGivesNoCursor() {
        assertNull(resolver.query(MCC_MAP, null, null, new String[]{"460"}, null));
    }
}
