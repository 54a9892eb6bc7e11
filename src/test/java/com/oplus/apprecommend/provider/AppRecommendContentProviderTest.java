package com.oplus.apprecommend.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.oplus.apprecommend.datacollector.app.AppInfo;
import com.oplus.sdp.cardcache.CardCache;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher and assistant cards read the cached recommendation as one JSON row. */
@RunWith(RobolectricTestRunner.class)
public class AppRecommendContentProviderTest {
    @After
    public void tearDown() {
        CardCache.cardsByType.clear();
        CardCache.labels.clear();
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void queryLauncherCardGivesCachedApps() {
        CardCache.putCards("breeno-launcher", "trace-1", Collections.singletonList(new AppInfo("com.example.mail", "1", "")));
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(AppRecommendContentProvider.breenoLauncherQueryUri, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            String json = c.getString(c.getColumnIndexOrThrow("data"));
            assertTrue(json, json.contains("\"traceId\":\"trace-1\""));
            assertTrue(json, json.contains("\"packageName\":\"com.example.mail\""));
            assertTrue(json, json.contains("\"apiVersion\":\"V1.1.0\""));
        }
    }

    @Test
    public void otherRpkPackageIsRefused() {
        Uri uri = AppRecommendContentProvider.breenoLauncherQueryUri.buildUpon()
                .appendQueryParameter("__engine_rpk_package__", "com.other.card").build();
        assertNull(RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null));
    }
}
