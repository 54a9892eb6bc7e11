package com.oplus.apprecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.oplus.metis.AppProvider;
import com.oplus.metis.ServiceStart;
import com.oplus.sdp.apprecommend2.IntentSwitchManager;
import com.oplus.sdp.cardcache.CardCache;
import com.oplus.sdp.dispatch2.SubstituteState;
import com.oplus.sdp.recall.AppRecallManager;
import com.oplus.sdp.sort.AppSortAlgorithmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

/** Launcher apps used today are recalled at the recommendation's start, sorted and sent to the card channels. */
@RunWith(RobolectricTestRunner.class)
public class AppRecommendCardsTest {
    private static final String[] USED = {"com.example.mail", "com.example.maps", "com.example.music", "com.example.notes", "com.example.sync"};
    private static final List<String> LAUNCHER_APPS = List.of(USED).subList(0, 4);

    /** The launcher's favorites: every recommendation card is on screen 1, with no app beside it. */
    public static class LauncherFavorites extends AppProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String selection, String[] args, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"screen"});
            if (selection != null && selection.contains("card_type")) {
                cursor.addRow(new Object[]{"1"});
            }
            return cursor;
        }
    }

    /** Breeno's settings: the master switch and the assistant screen's guider consent are on. */
    public static class BreenoSettings extends AppProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"master_switch_status"});
            cursor.addRow(new Object[]{1});
            return cursor;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Four launcher apps and one app without a launcher activity, all used in the last hour. */
    @Before
    public void setUpDevice() {
        long now = System.currentTimeMillis();
        for (int i = 0; i < USED.length; i++) {
            if (i < 4) {
                ResolveInfo launcher = new ResolveInfo();
                launcher.activityInfo = new ActivityInfo();
                launcher.activityInfo.packageName = USED[i];
                launcher.activityInfo.name = USED[i] + ".Main";
                shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
            }
            shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                    UsageStatsBuilder.newBuilder().setPackageName(USED[i]).setFirstTimeStamp(now - 3_600_000L)
                            .setLastTimeStamp(now - 60_000L * i).setLastTimeUsed(now - 60_000L * (i + 1)).setTotalTimeInForeground(60_000L).build());
        }
        Robolectric.setupContentProvider(LauncherFavorites.class, "com.android.launcher.OplusFavoritesProvider");
    }

    @After
    public void tearDown() throws Exception {
        AppRecommendManager.Companion.getINSTANCE().lastCollectTime = 0L;
        AppRecallManager.instance.getValue().lastFireTime = 0L;
        CardCache.cardsByType.clear();
        CardCache.labels.clear();
        IntentSwitchManager.sInstance = null;
        SubstituteState.substituteActive = false;
        ServiceStart.stop();
    }

    /** Starts the service with its recommendation round and waits for the sort of the recalled apps. */
    private void startAndSort() throws Exception {
        ServiceStart.startWithRecommendation();
        ServiceStart.awaitHub();
        FutureTask<Void> sorted = new FutureTask<>(() -> null);
        AppSortAlgorithmManager.getInstance().handler.post(sorted);
        sorted.get(30, TimeUnit.SECONDS);
    }

    private JSONObject card(String channel) throws Exception {
        try (Cursor cursor = app.getContentResolver()
                .query(Uri.parse("content://appRecommend_data_storage/" + channel + "/query"), null, null, null, null)) {
            cursor.moveToFirst();
            return new JSONObject(cursor.getString(0));
        }
    }

    private List<String> packages(JSONObject card) throws Exception {
        List<String> packages = new ArrayList<>();
        JSONArray apps = card.getJSONArray("appList");
        for (int i = 0; i < apps.length(); i++) {
            packages.add(apps.getJSONObject(i).getString("packageName"));
        }
        return packages;
    }

    @Test
    public void launcherAppsUsedTodayReachTheCardsWhoseSwitchIsOn() throws Exception {
        startAndSort();
        JSONObject subscription = card("subscription2x2-launcher");
        assertEquals(LAUNCHER_APPS, packages(subscription));
        assertFalse(subscription.getString("traceId").isEmpty());
        // The Breeno switch is off on this device: its launcher card gets nothing.
        assertEquals(List.of(), packages(card("breeno-launcher")));
        try (Cursor decision = app.getContentResolver().query(Uri.parse("content://com.oplus.apprecommend.decision"), null, null, null, null)) {
            decision.moveToFirst();
            assertEquals(LAUNCHER_APPS.toString(), decision.getString(decision.getColumnIndexOrThrow("pkgName")));
        }
    }

    @Test
    public void theBreenoCardsGetThemOnceBreenoIsOn() throws Exception {
        // This ROM reads the switches from Breeno's settings provider.
        IntentSwitchManager.getInstance().isSupportSwitchFromBreeno = true;
        Robolectric.setupContentProvider(BreenoSettings.class, "com.oplus.advice.settings");
        Robolectric.setupContentProvider(BreenoSettings.class, "com.coloros.assistantscreen.config");
        startAndSort();
        assertEquals(LAUNCHER_APPS, packages(card("breeno-launcher")));
        // The assistant card publishes its substitute intent, which no intent config holds, and still gets them.
        assertEquals(LAUNCHER_APPS, packages(card("breeno-assistant")));
    }
}
