/*
 * Checks the rows of a content provider for an entry whose status is 0 and whose rank is "0". It
 * uses a content resolver taken once from the application instance when the class loads. The
 * argument string is parsed as the query URI, and the cursor is scanned row by row. Any thrown
 * error is captured as a Kotlin Result failure and logged rather than propagated.
 */
package com.oplus.sdp.permission;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.CloseUtils;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.Unit;

public final class MetisPermissionQuery {
    public static final MetisPermissionQuery INSTANCE = new MetisPermissionQuery();
    /**
     * Resolved when the class initialises; when it is null, no query runs and the method answers
     * true.
     */
    public static ContentResolver contentResolver = SdpApplication.instance.getContentResolver();

    /**
     * Returns false only when a row with status 0 and rank "0" is found; every other outcome,
     * errors included, returns true.
     */
    public final synchronized boolean isImportantApp(String rawPackageName) {
        Object createFailure;
        try {
            Uri metisPermissionAcquire = Uri.parse(rawPackageName);
            ContentResolver contentResolver2 = contentResolver;
            createFailure = null;
            Cursor cursor = contentResolver2 == null ? null : contentResolver2.query(metisPermissionAcquire, null, null, null, null);
            if (cursor != null) {
                boolean hasRows;
                boolean important = false;
                try {
                    hasRows = cursor.moveToFirst();
                    if (hasRows) {
                        int statusIndex = cursor.getColumnIndex("status");
                        int rankIndex = cursor.getColumnIndex("rank");
                        SceneUtils.queryMetisValue("MetisPermissionAcquire", "statusIndex :" + statusIndex);
                        do {
                            String rank = null;
                            // Rows are inspected only when the status column exists;
                            // getColumnIndex returns -1 for a missing column, and the loop then
                            // just advances.
                            if (statusIndex >= 0) {
                                rank = cursor.getString(rankIndex);
                                int status = cursor.getInt(statusIndex);
                                SceneUtils.queryMetisValue("MetisPermissionAcquire", "rank :" + rank);
                                SceneUtils.queryMetisValue("MetisPermissionAcquire", "status :" + status);
                                // areEqual is null-safe, so a null rank never matches.
                                if (status == 0 && Intrinsics.areEqual(rank, "0")) {
                                    SceneUtils.queryMetisValue("MetisPermissionAcquire", "important");
                                    important = true;
                                    break;
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Throwable th) {
                    // Closes the cursor with the pending error attached, then rethrows so the
                    // outer catch records it as a failure.
                    CloseUtils.closeFinally(cursor, th);
                    throw th;
                }
                CloseUtils.closeFinally(cursor, null);
                // An empty cursor answers true, the same as a scan that finds no match.
                if (!hasRows) {
                    return true;
                }
                if (important) {
                    return false;
                }
                // Unit marks a finished scan with no match; it is not a Failure, so the method
                // falls through to true.
                createFailure = Unit.INSTANCE;
            }
        } catch (Throwable th) {
            createFailure = ResultKt.createFailure(th);
        }
        Throwable throwable = (createFailure instanceof Result.Failure ? ((Result.Failure) createFailure).exception : null);
        if (!(throwable == null)) {
            SceneUtils.queryMetisValue("MetisPermissionAcquire", "throwable :" + throwable.getMessage());
            return true;
        }
        return true;
    }
}
