package com.oplus.metis.modules.dataconnector.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push ids are stored by insert and read back by query. */
@RunWith(RobolectricTestRunner.class)
public class InfoProviderTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void insertedSsidIsQueriedBack() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://com.oplus.metis.modules.dataconnector.info/ssid");
        ContentValues values = new ContentValues();
        values.put("ssid", "session-42");
        assertNull(resolver.insert(uri, values));
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            c.moveToFirst();
            assertEquals("session-42", c.getString(c.getColumnIndexOrThrow("ssid")));
        }
    }
}
