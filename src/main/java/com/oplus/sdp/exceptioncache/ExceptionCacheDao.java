package com.oplus.sdp.exceptioncache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Access to table_exception_cache. Every access holds LOCK, so writes and flushes never interleave.
 */
public final class ExceptionCacheDao {
    public static final Object LOCK = new Object();
    private static final int PAGE_SIZE = 20;

    public static final class Holder {
        public static final ExceptionCacheDao INSTANCE = new ExceptionCacheDao();
    }

    /**
     * Puts the cached entry's values; a row already stored for it adds its count.
     */
    public static void fillValues(ContentValues values, ExceptionEntry cached, ExceptionEntry stored) {
        values.clear();
        values.put("module_id", cached.moduleId);
        values.put("module_version", cached.moduleVersion);
        values.put("kv_properties", cached.kvProperties);
        values.put("exception", cached.exception);
        values.put("md5", cached.md5);
        values.put("event_time", cached.eventTime);
        values.put("count", stored != null ? stored.count + cached.count : cached.count);
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void finishTransaction(SQLiteDatabase database) {
        if (database != null && database.inTransaction()) {
            database.endTransaction();
        }
    }

    /**
     * Walks the cache oldest first, a page at a time; remove() deletes the page last returned.
     */
    public final class PageIterator {
        public boolean hasMore = true;
        private final ArrayList<ExceptionEntry> page = new ArrayList<>();

        public ArrayList<ExceptionEntry> next() {
            page.clear();
            synchronized (LOCK) {
                Cursor cursor = null;
                try {
                    cursor = ExceptionDatabase.getDatabase().query("table_exception_cache", null, null, null, null, null, "_id ASC", String.valueOf(PAGE_SIZE));
                    while (cursor != null && cursor.moveToNext()) {
                        page.add(ExceptionEntry.fromCursor(cursor));
                    }
                } catch (Exception e) {
                    page.clear();
                } finally {
                    closeCursor(cursor);
                }
            }
            hasMore = page.size() >= PAGE_SIZE;
            return new ArrayList<>(page);
        }

        public void remove() {
            synchronized (LOCK) {
                try {
                    SQLiteDatabase database = ExceptionDatabase.getDatabase();
                    for (ExceptionEntry entry : page) {
                        database.delete("table_exception_cache", "_id =? ", new String[]{String.valueOf(entry.id)});
                    }
                } catch (Exception ignored) {
                }
            }
            page.clear();
        }
    }
}
