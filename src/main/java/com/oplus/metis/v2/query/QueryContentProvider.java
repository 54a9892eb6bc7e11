package com.oplus.metis.v2.query;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Provider for outside queries. keyList holds the query keys and names the query names it
 * answers; handleQuery tells whether a name or key is one it answers.
 */
public class QueryContentProvider extends ContentProvider {
    public static final List<String> keyList = new CopyOnWriteArrayList<>();
    public static final List<String> names = new CopyOnWriteArrayList<>();

    public static boolean handleQuery(String str) {
        return names.contains(str) || keyList.contains(str);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
