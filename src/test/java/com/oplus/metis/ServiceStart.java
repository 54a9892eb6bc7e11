package com.oplus.metis;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.oplus.metis.v2.ContextAwareService;
import com.oplus.sdp.dispatcher.DelayedDispatcher;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.executor.TaskExecutor;

import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Starts ContextAwareService as on a provisioned device and waits for the init tasks it queues. */
public final class ServiceStart {
    private ServiceStart() {
    }

    /** Creates the service, then lets its init and the delayed rule loading (3 s later) run. */
    public static ContextAwareService start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakeAndroidKeyStore.install();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        Settings.Secure.putInt(app.getContentResolver(), "user_setup_complete", 1);
        Settings.Secure.putInt(app.getContentResolver(), "metis_strengthen_service_toggle", 1);
        ContextAwareService service = Robolectric.buildService(ContextAwareService.class).create().get();
        awaitHub();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        awaitHub();
        shadowOf(DelayedDispatcher.INSTANCE.looper).idle();
        return service;
    }

    /** Starts the service, then lets the recommendation's first round (posted 15 s after its init) run. */
    public static void startWithRecommendation() throws Exception {
        start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        FutureTask<Void> drained = new FutureTask<>(() -> null);
        TaskExecutor.execute(drained);
        drained.get(30, TimeUnit.SECONDS);
    }

    /** Returns once the event hub ran everything due so far. */
    public static void awaitHub() throws Exception {
        FutureTask<Void> drained = new FutureTask<>(() -> null);
        EventHubBus.INSTANCE.execute(drained);
        drained.get(60, TimeUnit.SECONDS);
    }

    /** Drops what the service queued for later and stops Koin, so the next test's application starts clean. */
    public static void stop() throws Exception {
        try {
            for (int i = 0; i < 5; i++) {
                EventHubBus.INSTANCE.handler.removeCallbacksAndMessages(null);
                awaitHub();
            }
        } finally {
            org.koin.core.context.DefaultContextExtKt.stopKoin();
        }
    }
}
