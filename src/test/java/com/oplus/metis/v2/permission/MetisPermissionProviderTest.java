package com.oplus.metis.v2.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The permission provider reports each runtime permission's grant state. */
@RunWith(RobolectricTestRunner.class)
public class MetisPermissionProviderTest {
    private static final Uri URI = Uri.parse("content://com.oplus.metis.permission/permission");

    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void queryGivesGrantedCalendarPermission() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        try (Cursor c = app.getContentResolver().query(URI, null, null, null, null)) {
            assertEquals(4, c.getCount());
            c.moveToPosition(2);
            assertEquals(Manifest.permission.READ_CALENDAR, c.getString(0));
            assertEquals(1, c.getInt(2));
            c.moveToPosition(1);
            assertEquals(0, c.getInt(2));
        }
    }

    @Test
    public void openBluetoothWithoutConnectPermissionIsRefused() {
        Bundle extras = new Bundle();
        extras.putBoolean("bluetooth_enable", true);
        Bundle reply = RuntimeEnvironment.getApplication().getContentResolver().call(URI, "open_bluetooth", null, extras);
        assertFalse(reply.getBoolean("call_result", true));
    }
}
