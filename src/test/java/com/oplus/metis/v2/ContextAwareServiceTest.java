package com.oplus.metis.v2;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContextAwareServiceTest {
    private static final String DESCRIPTOR = "com.oplus.contextaware.client.IContextAwarenessInterface";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // onCreate queues the service init on the shared event hub thread; let it finish (and drop what it queued
        // for later) before Koin stops, so the next test's application finds the hub alive.
        com.oplus.sdp.eventhub.EventHubBus hub = com.oplus.sdp.eventhub.EventHubBus.INSTANCE;
        try {
            for (int i = 0; i < 5; i++) {
                hub.handler.removeCallbacksAndMessages(null);
                java.util.concurrent.FutureTask<Void> drained = new java.util.concurrent.FutureTask<>(() -> null);
                hub.execute(drained);
                drained.get(30, java.util.concurrent.TimeUnit.SECONDS);
            }
        } finally {
            org.koin.core.context.DefaultContextExtKt.stopKoin();
        }
    }

    /** The platform state a finished first boot leaves: provisioned, setup complete, toggle on. */
    private void setUpDevice() {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        Settings.Secure.putInt(app.getContentResolver(), "user_setup_complete", 1);
        Settings.Secure.putInt(app.getContentResolver(), "metis_strengthen_service_toggle", 1);
    }

    private IBinder bind() {
        ContextAwareService service = Robolectric.buildService(ContextAwareService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        return service.onBind(new Intent(app, ContextAwareService.class));
    }

    /** request(bundle, no callback) as a client sends it: transaction 1 in the layout the Stub reads. */
    private static Bundle request(IBinder binder, Bundle envelope) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(0); // the two leading ints the Stub skips
        data.writeInt(0);
        data.writeInt(1); // bundle present
        envelope.writeToParcel(data, 0);
        data.writeStrongBinder(null);
        assertTrue(binder.transact(1, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
    }

    @Test
    public void badEnvelopeIsRefusedWith2004() throws Exception {
        setUpDevice();
        IBinder binder = bind();
        assertNotNull(binder);
        assertEquals(2004, request(binder, new Bundle()).getInt("result_code"));
    }

    @Test
    public void noBinderBeforeProvisioning() {
        Settings.Secure.putInt(app.getContentResolver(), "metis_strengthen_service_toggle", 1);
        assertNull(bind());
    }

    /** A caller whose package matches reaches the intent_status handler: no such intent gives 1003. */
    @Test
    public void intentStatusOfUnknownIntentIs1003() throws Exception {
        setUpDevice();
        shadowOf(app.getPackageManager()).setNameForUid(Process.myUid(), "com.example.client");
        IBinder binder = bind();
        Bundle args = new Bundle(), envelope = new Bundle();
        args.putString("intent_action", "com.example.NO_SUCH_INTENT");
        envelope.putString("message_type", "intent_status");
        envelope.putString("package_name", "com.example.client");
        envelope.putBundle("args", args);
        assertEquals(1003, request(binder, envelope).getInt("result_code"));
    }
}
