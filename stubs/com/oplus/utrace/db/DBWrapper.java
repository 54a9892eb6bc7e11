package com.oplus.utrace.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.oplus.utrace.lib.UTraceRecordV2;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UTrace library's record writer: queues records and writes them to the
 * "spans" table in batches (after flushDelayMs, or at once when batchSize are queued).
 */
public final class DBWrapper {
    private volatile SQLiteDatabase db;
    private final Handler handler;
    private final long flushDelayMs;
    private final int batchSize;
    private final List<UTraceRecordV2> pending = new ArrayList<>();
    private final Runnable flushTask = this::flushSpansSync;

    public DBWrapper(SQLiteDatabase db, Looper looper, long flushDelayMs, int batchSize) {
        this.db = db;
        this.handler = new Handler(looper);
        this.flushDelayMs = flushDelayMs;
        this.batchSize = batchSize;
    }

    /** Runs a record filter given as a Kotlin function; a null answer counts as false. */
    public static boolean invokePredicate(Function1 predicate, Object value) {
        Object result = predicate.invoke(value);
        return result instanceof Boolean && (Boolean) result;
    }

    public void setDb(SQLiteDatabase db) {
        this.db = db;
    }

    public void insertSpan(UTraceRecordV2 record) {
        int size;
        synchronized (this.pending) {
            this.pending.add(record);
            size = this.pending.size();
        }
        this.handler.removeCallbacks(this.flushTask);
        if (size >= this.batchSize) {
            flushSpansSync();
        } else {
            this.handler.postDelayed(this.flushTask, this.flushDelayMs);
        }
    }

    public void flushSpansSync() {
        List<UTraceRecordV2> batch;
        synchronized (this.pending) {
            batch = new ArrayList<>(this.pending);
            this.pending.clear();
        }
        SQLiteDatabase database = this.db;
        if (batch.isEmpty() || database == null || !database.isOpen()) {
            return;
        }
        database.beginTransaction();
        try {
            for (UTraceRecordV2 r : batch) {
                ContentValues v = new ContentValues();
                v.put("traceID", r.getTraceID());
                v.put("current", r.getCurrent() != null ? r.getCurrent().toJsonString() : null);
                v.put("parent", r.getParent() != null ? r.getParent().toJsonString() : null);
                v.put("spanName", r.getSpanName());
                v.put("startTime", r.getStartTime());
                v.put("endTime", r.getEndTime());
                v.put("status", r.getStatus());
                v.put("info", r.getInfo());
                v.put("hasError", r.getHasError());
                v.put("statusCode", r.getStatusCode());
                v.put("type", r.getType());
                v.put("spanType", r.getSpanType());
                v.put("tags", new JSONObject(r.getTags()).toString());
                database.insert(UTraceSQLiteHelper.TABLE, null, v);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
