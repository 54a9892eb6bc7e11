/*
 * Read-only content provider that exposes today's course list from the wake-up data collector. The
 * matcher built in the constructor maps the single course_list path to code 0. query returns the
 * collector's cursor for that path, logging its row count first, and returns null for anything
 * else. insert, update, delete and getType do nothing beyond the Kotlin null check on the uri.
 */
package com.oplus.metis.v2.factinput;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.oplus.metis.v2.factstore.FactCollectorFacade;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.log2.SceneUtils;

public final class BriefWakeUpContentProvider extends ContentProvider {
    private static final String AUTHORITY = "com.oplus.metis.context.provider";
    private static final String COURSE_LIST = "/course_list";
    private static final int COURSE_CODE = 0;
    /**
     * Public and non-final, so query copies it into a local and checks that local for null before
     * matching.
     */
    public UriMatcher uriMatcher;
    public BriefWakeUpContentProvider() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY,COURSE_LIST,COURSE_CODE);
    }
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Fails fast through the Kotlin runtime check when a null uri is passed.
        Intrinsics.checkNotNullParameter(uri,"uri");
        UriMatcher matcher = uriMatcher;
        Integer match = null;
        if (matcher != null) {
            match = Integer.valueOf(matcher.match(uri));
        }
        // An unregistered URI matches as NO_MATCH (-1), which fails the COURSE_CODE test and falls
        // through to the null return.
        if (match != null) {
            if(match.intValue() == COURSE_CODE) {
                Cursor todayCurse = FactCollectorFacade.Companion.getInstance().getWakeUpDataCollector().getTodayCurse();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("todayCurseList: ");
                // Logs "null" when the collector has no cursor, so an absent list can be told
                // apart from an empty one (count 0).
                stringBuilder.append(todayCurse != null ? Integer.valueOf(todayCurse.getCount()) : null);
                SceneUtils.queryMetisInt("BriefWakeUpContentProvider", stringBuilder.toString());
                // The collector's cursor goes to the caller unchanged, and the caller is
                // responsible for closing it.
                return todayCurse;
            }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri,"uri");
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Intrinsics.checkNotNullParameter(uri,"uri");
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri,"uri");
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri,"uri");
        return 0;
    }
}
