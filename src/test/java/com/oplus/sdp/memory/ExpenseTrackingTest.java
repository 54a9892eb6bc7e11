package com.oplus.sdp.memory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import com.oplus.metis.AppProvider;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The expense tracking switch turned on asks the memory share provider to collect the expense memory. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseTrackingTest {
    private static final String AUTHORITY = "com.oplus.sceneservice.provider.memory_share";

    /** The AI memory app's share provider: records each call it gets. */
    public static class MemoryShareProvider extends AppProvider {
        static final List<String> calls = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            calls.add(method + ":" + extras.getString("collection_rules"));
            return null;
        }
    }

    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void switchOnRequestsTheExpenseMemoryCollection() {
        Robolectric.setupContentProvider(MemoryShareProvider.class, AUTHORITY);
        ProviderInfo installed = new ProviderInfo();
        installed.authority = AUTHORITY;
        installed.packageName = "com.oplus.aimemory";
        installed.name = MemoryShareProvider.class.getName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(installed);
        MemoryRecommendationDataCollector collector = new MemoryRecommendationDataCollector();

        collector.contentObserver.onChange(false, Uri.parse("content://" + AUTHORITY + "/memory_switch?type=memory_expense_tracking&result=true"));
        collector.contentObserver.onChange(false, Uri.parse("content://" + AUTHORITY + "/memory_switch?type=memory_expense_tracking&result=false"));

        assertEquals(List.of("request_collection:memory_expense_tracking"), MemoryShareProvider.calls);
    }
}
