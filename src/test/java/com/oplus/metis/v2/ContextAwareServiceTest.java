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

    private static final String CLIENT = "com.example.client";

    /** Runs after everything the service queued on the event hub so far (its init tasks). */
    private static void awaitHub() throws Exception {
        java.util.concurrent.FutureTask<Void> drained = new java.util.concurrent.FutureTask<>(() -> null);
        com.oplus.sdp.eventhub.EventHubBus.INSTANCE.execute(drained);
        drained.get(60, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static Bundle fact(IBinder binder, String method, String... keyValues) throws Exception {
        Bundle args = new Bundle(), envelope = new Bundle();
        args.putString("method", method);
        for (int i = 0; i < keyValues.length; i += 2) {
            args.putString(keyValues[i], keyValues[i + 1]);
        }
        envelope.putString("message_type", "fact");
        envelope.putString("package_name", CLIENT);
        envelope.putBundle("args", args);
        Bundle response = request(binder, envelope);
        assertEquals(method, 0, response.getInt("result_code"));
        return response;
    }

    private static Bundle register(IBinder binder, String packageName, String ontology) throws Exception {
        Bundle args = new Bundle(), envelope = new Bundle();
        args.putString("ontology", ontology);
        envelope.putString("message_type", "register_knowledge");
        envelope.putString("package_name", packageName);
        envelope.putBundle("args", args);
        return request(binder, envelope);
    }

    /**
     * After the start, a client registers its ontology through the binder; its individuals and properties then go
     * through the binder too. Another package cannot register that namespace and gets no fact client.
     */
    @Test
    public void individualsWithPropertiesAreListedAndRemoved() throws Exception {
        shadowOf(app.getPackageManager()).setNameForUid(Process.myUid(), CLIENT);
        String ontology = "@prefix : <http://com.oplus.pantanal/" + CLIENT + "#> .\n"
                + "@prefix owl: <http://www.w3.org/2002/07/owl#> .\n"
                + ":Person a owl:Class . :name a owl:DatatypeProperty . :knows a owl:ObjectProperty .\n";
        // The knowledge manager lives as long as the process: start it afresh, as a new process would.
        java.lang.reflect.Field coreModel = com.oplus.metis.v2.ontology.KnowledgeManager.class.getDeclaredField("mCoreModel");
        coreModel.setAccessible(true);
        coreModel.set(com.oplus.metis.v2.ontology.KnowledgeManager.getInstance(), null);
        com.oplus.metis.v2.ontology.KnowledgeManager.getInstance().setSubModelMap(new java.util.HashMap<>());
        IBinder binder = com.oplus.metis.ServiceStart.start().onBind(new Intent(app, ContextAwareService.class));
        assertEquals(1001, register(binder, CLIENT, ontology).getInt("result_code"));

        fact(binder, "createIndividual", "individual_uri", "alice", "class_uri", "Person");
        fact(binder, "createIndividual", "individual_uri", "bob", "class_uri", "Person");
        fact(binder, "addDataTypeProperty", "subject", "alice", "property", "name", "value", "Alice",
                "value_type", String.class.getName());
        fact(binder, "addObjectProperty", "subject", "alice", "property", "knows", "object", "bob");
        assertEquals(java.util.Arrays.asList("alice"), fact(binder, "listSubjectByDataTypeProperty", "property", "name",
                "value", "Alice", "value_type", String.class.getName()).getStringArrayList("key_result_set"));
        assertEquals(java.util.Arrays.asList("alice"), fact(binder, "listSubjectByObjectProperty", "property", "knows",
                "object", "bob").getStringArrayList("key_result_set"));

        // Removing bob takes alice's link to him along; her name stays.
        fact(binder, "removeIndividual", "subject", "bob");
        assertEquals(java.util.Arrays.asList("alice"), fact(binder, "listSubjectByDataTypeProperty", "property", "name",
                "value", "Alice", "value_type", String.class.getName()).getStringArrayList("key_result_set"));
        assertTrue(fact(binder, "listSubjectByObjectProperty", "property", "knows", "object", "bob")
                .getStringArrayList("key_result_set").isEmpty());

        shadowOf(app.getPackageManager()).setNameForUid(Process.myUid(), "com.example.other");
        assertEquals(1002, register(binder, "com.example.other", ontology).getInt("result_code"));
        Bundle args = new Bundle(), envelope = new Bundle();
        args.putString("method", "createIndividual");
        args.putString("individual_uri", "carol");
        args.putString("class_uri", "Person");
        envelope.putString("message_type", "fact");
        envelope.putString("package_name", "com.example.other");
        envelope.putBundle("args", args);
        assertEquals(2002, request(binder, envelope).getInt("result_code"));
    }

    private static Bundle send(IBinder binder, String messageType, Bundle args) throws Exception {
        Bundle envelope = new Bundle();
        envelope.putString("message_type", messageType);
        envelope.putString("package_name", CLIENT);
        envelope.putBundle("args", args);
        return request(binder, envelope);
    }

    /**
     * A client's rule registered through register_rule publishes its intent: the client can subscribe to it,
     * intent_status then finds the subscription, and remove_intent drops it again. The rule engine and the
     * dispatcher keep the Koin objects of the process they first ran in, so the test runs in a sandbox of its own.
     */
    @Test
    @org.robolectric.annotation.Config(instrumentedPackages = "com.oplus.sdp.intent3")
    public void registeredRulePublishesItsIntent() throws Exception {
        setUpDevice();
        shadowOf(app.getPackageManager()).setNameForUid(Process.myUid(), CLIENT);
        IBinder binder = bind();
        awaitHub();
        Bundle rule = new Bundle();
        rule.putString("rule_text", "[screenOn: (?d <http://com.oplus.pantanal/metis/core-ontology#isScreenOn> ?v)"
                + " -> publishIntent(1, 'com.example.client.SCREEN_ON', 'policy', 'service', 'false'^^xsd:boolean,"
                + " 'false'^^xsd:boolean, 'false'^^xsd:boolean)]");
        Bundle registered = send(binder, "register_rule", rule);
        assertEquals(0, registered.getInt("result_code"));
        assertEquals(103, send(binder, "register_rule", rule).getInt("result_code"));
        Bundle broken = new Bundle();
        broken.putString("rule_text", "[noHead: (?d <http://com.oplus.pantanal/metis/core-ontology#isScreenOn> ?v) ->");
        assertEquals(101, send(binder, "register_rule", broken).getInt("result_code"));

        Bundle intent = new Bundle();
        intent.putString("intent_action", "com.example.client.SCREEN_ON");
        intent.putString("intent_receiver", "{\"type\":\"BroadcastReceiver\",\"androidIntent\":{\"action\":\"com.example.client.NOTIFY\","
                + "\"targetPackage\":\"" + CLIENT + "\"}}");
        assertEquals(1003, send(binder, "intent_status", intent).getInt("result_code"));
        assertEquals(1001, send(binder, "register_pending_intent", intent).getInt("result_code"));
        assertEquals(1001, send(binder, "intent_status", intent).getInt("result_code"));
        assertEquals(1001, send(binder, "remove_intent", intent).getInt("result_code"));
        assertEquals(1003, send(binder, "intent_status", intent).getInt("result_code"));
    }
}
