package com.oplus.contextaware.datacollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.Settings;

import com.oplus.sdp.card.DispatchRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** insert hands the event values to the provider's pool once the device is set up, and answers null. */
@RunWith(RobolectricTestRunner.class)
public class MultiEventProviderTest {
    private static final Uri URI = Uri.parse("content://com.oplus.contextaware.update.multievent");
    private final List<Runnable> queued = new ArrayList<>();
    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentProviderClient client = resolver.acquireContentProviderClient(URI);
        ((MultiEventProvider) client.getLocalContentProvider()).executor = new AbstractExecutorService() {
            public void execute(Runnable r) { queued.add(r); }
            public void shutdown() { }
            public List<Runnable> shutdownNow() { return queued; }
            public boolean isShutdown() { return false; }
            public boolean isTerminated() { return false; }
            public boolean awaitTermination(long t, TimeUnit u) { return true; }
        };
        client.close();
    }

    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void insertQueuesValuesWhenSetUp() {
        Settings.Global.putInt(resolver, Settings.Global.DEVICE_PROVISIONED, 1);
        Settings.Secure.putInt(resolver, "user_setup_complete", 1);
        ContentValues values = new ContentValues();
        values.put("static_manager_event", "[]");
        assertNull(resolver.insert(URI, values));
        assertEquals(1, queued.size());
        assertSame(values.get("static_manager_event"), ((ContentValues) ((DispatchRunnable) queued.get(0)).second).get("static_manager_event"));
    }

    @Test
    public void insertIsDroppedBeforeSetupCompletes() {
        Settings.Global.putInt(resolver, Settings.Global.DEVICE_PROVISIONED, 1);
        Settings.Secure.putInt(resolver, "user_setup_complete", 0);
        assertNull(resolver.insert(URI, new ContentValues()));
        assertEquals(0, queued.size());
    }
}
