package com.oplus.sdp.appstate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.oplus.sdp.appclear.AppClearDataBatch;
import com.oplus.sdp.fence2.AppClearDataFence;
import com.oplus.sdp.koin2.KoinProvider;
import com.oplus.sdp.pkgdata.PackageDataClearWatcher;
import com.oplus.sdp.provider.Provider;
import com.oplus.sdp.providerimpl.ProviderImpl;
import java.util.ArrayList;
import kotlin.jvm.internal.Reflection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the application from the manifest starts Koin with the app's modules. */
@RunWith(RobolectricTestRunner.class)
public class SdpApplicationTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void applicationStartsKoinWithTheAppModules() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SdpApplication);
        assertSame(app, SdpApplication.instance);
        assertTrue(SdpApplication.initialized);

        // A KoinProvider's lookup resolves the di4 singleton, the same instance each time.
        Koin koin = new KoinProvider() { }.getKoin();
        Object provider = koin.get(Reflection.getOrCreateKotlinClass(Provider.class), null, null);
        assertTrue(provider instanceof ProviderImpl);
        assertSame(provider, koin.get(Reflection.getOrCreateKotlinClass(Provider.class), null, null));

        // A Kotlin inject() in an app class resolves the di3 singleton.
        AppClearDataFence fence = new AppClearDataFence("k", new AppClearDataBatch(new ArrayList<>(), 0), (key, event, ctx) -> { });
        PackageDataClearWatcher watcher = fence.getManagerLazy().getValue();
        assertNotNull(watcher);
        assertSame(watcher, koin.get(Reflection.getOrCreateKotlinClass(PackageDataClearWatcher.class), null, null));
    }
}
