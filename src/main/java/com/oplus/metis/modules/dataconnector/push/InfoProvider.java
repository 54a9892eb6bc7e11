/*
 * Exposes a few string values kept in the "id-values" SharedPreferences through a ContentProvider.
 * The static UriMatcher maps seven paths under one authority to the codes 100 to 106. query
 * returns a cursor with one column and one row for any of these paths, while insert writes only
 * ssid, sstk, auth and lghs. delete and update change nothing and return 0, and getType returns
 * null.
 */
package com.oplus.metis.modules.dataconnector.push;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class InfoProvider extends ContentProvider {
    /**
     * insert and query compare against these numeric codes, so a new path must have its code
     * checked in each method that should handle it.
     */
    public static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.oplus.metis.modules.dataconnector.info", "auid", 100);
        uriMatcher.addURI("com.oplus.metis.modules.dataconnector.info", "duid", 101);
        uriMatcher.addURI("com.oplus.metis.modules.dataconnector.info", "ssid", 102);
        uriMatcher.addURI("com.oplus.metis.modules.dataconnector.info", "sstk", 103);
        uriMatcher.addURI("com.oplus.metis.modules.dataconnector.info", "auth", 104);
        uriMatcher.addURI("com.oplus.metis.modules.dataconnector.info", "lghs", 105);
        uriMatcher.addURI("com.oplus.metis.modules.dataconnector.info", "ouid", 106);
    }

    @Override  // android.content.ContentProvider
    public final int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    @Override  // android.content.ContentProvider
    public final String getType(Uri uri) {
        return null;
    }

    @Override  // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues contentValues) {
        // A null ContentValues writes nothing. Otherwise the editor is opened even for read-only
        // paths, and apply then runs with no changes. insert returns null in every case, so
        // callers never get a Uri back.
        if (contentValues == null) {
            return null;
        }
        SharedPreferences.Editor edit = getContext().getSharedPreferences("id-values", 0).edit();
        // Each write takes the value stored under the same key as the path; for example, an insert
        // to the ssid path stores the "ssid" entry. auid, duid and ouid have no write path here,
        // so they can only be read.
        if (uriMatcher.match(uri) == 102) {
            edit.putString("ssid", contentValues.getAsString("ssid"));
        }
        if (uriMatcher.match(uri) == 103) {
            edit.putString("sstk", contentValues.getAsString("sstk"));
        }
        if (uriMatcher.match(uri) == 105) {
            edit.putString("lghs", contentValues.getAsString("lghs"));
        }
        if (uriMatcher.match(uri) == 104) {
            edit.putString("auth", contentValues.getAsString("auth"));
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so a later query in this process sees the new value.
        edit.apply();
        return null;
    }

    @Override  // android.content.ContentProvider
    public final boolean onCreate() {
        return false;
    }

    @Override  // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        // Projection, selection and sort arguments are ignored, and the path alone picks the
        // column. A key that was never stored still yields one row holding the empty default, not
        // an empty cursor.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("id-values", 0);
        if (uriMatcher.match(uri) == 100) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"auid"});
            cursor.newRow().add(sharedPreferences.getString("auid", ""));
            return cursor;
        } else if (uriMatcher.match(uri) == 101) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"duid"});
            cursor.newRow().add(sharedPreferences.getString("duid", ""));
            return cursor;
        } else if (uriMatcher.match(uri) == 106) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"ouid"});
            cursor.newRow().add(sharedPreferences.getString("ouid", ""));
            return cursor;
        } else if (uriMatcher.match(uri) == 102) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"ssid"});
            cursor.newRow().add(sharedPreferences.getString("ssid", ""));
            return cursor;
        } else if (uriMatcher.match(uri) == 103) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"sstk"});
            cursor.newRow().add(sharedPreferences.getString("sstk", ""));
            return cursor;
        } else if (uriMatcher.match(uri) == 104) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"auth"});
            cursor.newRow().add(sharedPreferences.getString("auth", ""));
            return cursor;
        } else if (uriMatcher.match(uri) != 105) {
            return null;
        } else {
            MatrixCursor cursor = new MatrixCursor(new String[]{"lghs"});
            cursor.newRow().add(sharedPreferences.getString("lghs", ""));
            return cursor;
        }
    }

    @Override  // android.content.ContentProvider
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }
}
