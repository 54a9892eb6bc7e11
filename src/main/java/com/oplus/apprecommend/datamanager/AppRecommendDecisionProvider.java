/*
 * Serves one read-only query that reports the current recall type and the package names of the
 * apps cached under "originRecommend", and ignores every write. The query reads
 * `CardCache.cardsByType` and `AppOpushManager.opushInfo` and packs both into a single cursor row.
 * When `MetisBackupHelper.isMetisEnabled` reports false, each query also schedules a
 * `BackgroundTask` two seconds later, logged as closing Metis.
 */
package com.oplus.apprecommend.datamanager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.oplus.apprecommend.datacollector.app.AppInfo;
import com.oplus.sdp.appopush.AppOpushManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.backup.MetisBackupHelper;
import com.oplus.sdp.cardcache.BackgroundTask;
import com.oplus.sdp.cardcache.CardCache;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import com.oplus.sdp.crypto.TaskScheduler;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.crypto.Logger2;
import java.util.ArrayList;
import java.util.List;

public final class AppRecommendDecisionProvider extends ContentProvider {
    /**
     * Returned by delete and update as the count of affected rows, so callers always see that
     * nothing changed.
     */
    public static final int DEFAULT_RESULT = 0;

    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String str, String[] strArr) {
        Intrinsics.checkNotNullParameter(uri, "p0");
        return DEFAULT_RESULT;
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "p0");
        return null;
    }

    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues contentValues) {
        Intrinsics.checkNotNullParameter(uri, "p0");
        return null;
    }

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        return true;
    }

    @Override // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "p0");
        // The cursor has two columns, and exactly one row is ever added, so callers read the
        // result from position 0.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"recallType", "pkgName"});
        MatrixCursor.RowBuilder newRow = matrixCursor.newRow();
        List originApps = (List) CardCache.cardsByType.get("originRecommend");
        // A missing cache entry is treated as an empty list, so pkgName becomes an empty list
        // instead of the loop failing on null.
        if (originApps == null) {
            originApps = EmptyList.INSTANCE;
        }
        int currentRecallType = AppOpushManager.opushInfo.getRecallType();
        newRow.add("recallType", Integer.valueOf(currentRecallType));
        Logger2.debug("AppRecommendDecisionProvider", "Get originData: " + originApps + " and current recallType is " + currentRecallType);
        // The capacity is the list's size when it is a Collection, otherwise 10; it only avoids
        // regrowth.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(originApps, 10));
        for (AppInfo appInfo : (List<AppInfo>) originApps) {
            arrayList.add(appInfo.getPackageName());
        }
        // The cell holds the `ArrayList` object itself, not a string; `MatrixCursor.getString`
        // returns its `toString`, so two apps "a" and "b" read back as "[a, b]".
        newRow.add("pkgName", arrayList);
        // This runs on every query, so two queries in quick succession schedule two tasks.
        if (!MetisBackupHelper.isMetisEnabled(SdpApplication.appContext)) {
            // The delay is in milliseconds, 2000L being the two seconds named in the log.
            TaskScheduler.getInstance().schedule(new BackgroundTask(0), 2000L);
            Logger2.info("AppRecommendDecisionProvider", "Close Metis after 2s");
        }
        return matrixCursor;
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        Intrinsics.checkNotNullParameter(uri, "p0");
        return DEFAULT_RESULT;
    }
}
