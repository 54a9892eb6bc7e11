package com.oplus.metis;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's part only. Robolectric builds the application from the manifest; this then starts
 * and binds the services, queries the providers, sends the broadcasts and opens the screens of shared/jobs.md,
 * printing what each gives back. Components that are not in the build (pending.txt) are reported as such.
 * Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private static final String[] SERVICES = {
            "com.oplus.metis.v2.ContextAwareService", "com.oplus.metis.v2.dyrule.DyRuleService",
            "com.oplus.metis.v2.net.NetworkService", "com.oplus.contextaware.datacollector.IntentDataJobService",
            "com.oplus.contextaware.base.backuprestore.MetisBRPluginService"};
    private static final String[] QUERIES = {
            "appRecommend_data_storage/breeno-launcher/query", "com.oplus.apprecommend.decision/decision",
            "com.oplus.metis.domain_provider/domain_subdomain_info", "com.oplus.metis.modules.dataconnector.info/duid",
            "com.oplus.metis.scene/scene", "com.oplus.metis.scene_service_provider/current_country_info",
            "com.oplus.metis.scene_service_provider/mcc_countryCode_map", "com.oplus.metis.permission/permission",
            "com.oplus.metis.entry_information/entry", "com.oplus.metis.rules_available/rules",
            "com.oplus.metis.context.provider/course_list", "com.oplus.metis.context.parking_provider/devices/parking",
            "com.oplus.metis.smart_connect_provider/app_relay", "com.oplus.contextaware.datacollector.userdata/wifi"};
    private static final String[] SCREENS = {
            "com.oplus.metis.v2.ui.settings.SettingActivity", "com.oplus.metis.v2.ui.permission.GrantPermissionActivity",
            "com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity",
            "com.oplus.metis.v2.ui.settings.PersonalInformationActivity"};

    private static void print(String what, Object result) {
        System.out.println("[start] " + what + " -> " + result);
    }

    private static void run(String what, Step step) {
        try {
            print(what, step.run());
        } catch (ClassNotFoundException e) {
            print(what, "not in the build (" + e.getMessage() + ")");
        } catch (Throwable t) {
            print(what, "failed: " + t);
        }
    }

    interface Step {
        Object run() throws Throwable;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        print("application", app.getClass().getName());
        FakeAndroidKeyStore.install();
        // A device that finished its setup, as the services and providers check before they serve.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        Settings.Secure.putInt(app.getContentResolver(), "user_setup_complete", 1);
        for (String name : SERVICES) {
            run("service " + name, () -> {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
                Service service = Robolectric.buildService(cls, new Intent(app, cls)).create().get();
                IBinder binder = service.onBind(new Intent(app, cls));
                Object result = binder;
                if (name.endsWith("ContextAwareService") && binder != null) {
                    Class<?> api = Class.forName("com.oplus.contextaware.client.IContextAwarenessInterface");
                    Class<?> cb = Class.forName("com.oplus.contextaware.client.IContextAwarenessCallBack");
                    Object local = binder.queryLocalInterface(binder.getInterfaceDescriptor());
                    Bundle reply = (Bundle) api.getMethod("request", Bundle.class, cb).invoke(local, new Bundle(), null);
                    result = "binder " + binder + ", request(empty envelope) = " + reply;
                }
                shadowOf(Looper.getMainLooper()).idle();
                return result;
            });
        }
        ContentResolver resolver = app.getContentResolver();
        for (String path : QUERIES) {
            run("query content://" + path, () -> {
                try (Cursor c = resolver.query(Uri.parse("content://" + path), null, null, null, null)) {
                    return c == null ? "null cursor" : c.getCount() + " rows " + String.join(",", c.getColumnNames());
                }
            });
        }
        run("insert multievent", () -> {
            ContentValues values = new ContentValues();
            values.put("event", "launcher");
            return resolver.insert(Uri.parse("content://com.oplus.contextaware.update.multievent"), values);
        });
        run("call rules_available", () -> resolver.call(Uri.parse("content://com.oplus.metis.rules_available"),
                "isRulesAvailable", null, null));
        run("broadcast ACCOUNT_LOGIN", () -> {
            app.sendBroadcast(new Intent("oppo.intent.action.usercenter.ACCOUNT_LOGIN").setPackage(app.getPackageName()));
            shadowOf(Looper.getMainLooper()).idle();
            return "delivered";
        });
        for (String name : SCREENS) {
            run("screen " + name, () -> {
                Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name)).setup().get();
                return "shown, title " + activity.getTitle();
            });
        }
    }
}
