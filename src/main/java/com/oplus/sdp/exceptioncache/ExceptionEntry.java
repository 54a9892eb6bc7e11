package com.oplus.sdp.exceptioncache;

import android.database.Cursor;

/**
 * One row of table_exception_cache: a crash of a module, keyed by module id and the md5 of its trace.
 */
public final class ExceptionEntry {
    public long id;
    public long moduleId;
    public String moduleVersion;
    public String kvProperties;
    public String exception;
    public String md5;
    public long eventTime;
    public int count = 1;

    public static ExceptionEntry fromCursor(Cursor cursor) {
        ExceptionEntry entry = new ExceptionEntry();
        entry.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        entry.moduleId = cursor.getLong(cursor.getColumnIndexOrThrow("module_id"));
        entry.moduleVersion = cursor.getString(cursor.getColumnIndexOrThrow("module_version"));
        entry.kvProperties = cursor.getString(cursor.getColumnIndexOrThrow("kv_properties"));
        entry.exception = cursor.getString(cursor.getColumnIndexOrThrow("exception"));
        entry.md5 = cursor.getString(cursor.getColumnIndexOrThrow("md5"));
        entry.eventTime = cursor.getLong(cursor.getColumnIndexOrThrow("event_time"));
        entry.count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
        return entry;
    }
}
