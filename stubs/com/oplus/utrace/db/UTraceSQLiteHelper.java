package com.oplus.utrace.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the UTrace library's record database helper: opens the given file with one
 * "spans" table.
 */
public final class UTraceSQLiteHelper extends SQLiteOpenHelper {
    public static final String TABLE = "spans";

    public UTraceSQLiteHelper(Context context, String path) {
        super(context, path, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (traceID TEXT, current TEXT, parent TEXT, spanName TEXT, startTime INTEGER, endTime INTEGER, status INTEGER, info TEXT, hasError INTEGER, statusCode INTEGER, type INTEGER, spanType INTEGER, tags TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
