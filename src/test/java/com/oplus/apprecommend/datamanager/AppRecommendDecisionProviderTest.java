package com.oplus.apprecommend.datamanager;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;

import com.oplus.apprecommend.datacollector.app.AppInfo;
import com.oplus.sdp.cardcache.CardCache;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The decision provider gives the recall type and the package names of the origin recommendation. */
@RunWith(RobolectricTestRunner.class)
public class AppRecommendDecisionProviderTest {
    @After
    public void tearDown() {
        CardCache.cardsByType.clear();
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void queryGivesOriginRecommendPackages() {
        CardCache.putCards("originRecommend", null,
                Arrays.asList(new AppInfo("com.example.a", "1", ""), new AppInfo("com.example.b", "2", "")));
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://com.oplus.apprecommend.decision/decision"), null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("[com.example.a, com.example.b]", c.getString(c.getColumnIndexOrThrow("pkgName")));
        }
    }
}
