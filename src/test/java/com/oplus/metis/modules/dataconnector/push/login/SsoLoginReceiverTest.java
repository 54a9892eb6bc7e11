package com.oplus.metis.modules.dataconnector.push.login;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.oplus.sdp.push.PushConnector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SsoLoginReceiverTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    private static void login(Application app) {
        app.sendBroadcast(new Intent("oppo.intent.action.usercenter.ACCOUNT_LOGIN").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginStartsPushOnlyWhenToggleOnAndSetUp() {
        Application app = RuntimeEnvironment.getApplication();
        PushConnector.context = null;
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        Settings.Secure.putInt(app.getContentResolver(), "user_setup_complete", 1);
        Settings.Secure.putInt(app.getContentResolver(), "metis_strengthen_service_toggle", 0);
        login(app);
        assertNull(PushConnector.context);
        Settings.Secure.putInt(app.getContentResolver(), "metis_strengthen_service_toggle", 1);
        login(app);
        assertSame(app, PushConnector.context);
    }
}
