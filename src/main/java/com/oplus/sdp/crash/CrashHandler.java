/*
 * Installs itself as the process-wide uncaught-exception handler. On a crash it turns each
 * registered module's matching record into a cached database row, then passes the crash on to the
 * handler that was installed before it. The collection and the write run on a single-thread
 * executor while the crashing thread waits for the result. The same executor later runs
 * CacheFlushTask, which the main-thread handler posts five seconds after construction and again
 * after every fifth recorded crash.
 */
package com.oplus.sdp.crash;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.sdp.crashfilter.ModuleConfig;
import com.oplus.sdp.exceptioncache.ExceptionCacheDao;
import com.oplus.sdp.exceptioncache.ExceptionDatabase;
import com.oplus.sdp.exceptioncache.ExceptionEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static volatile CrashHandler instance;
    public final CrashReportBase reportBase;
    public Handler handler;
    /**
     * Counts the crashes handled since the last flush was posted, and goes back to zero when it
     * reaches five.
     */
    public int flushCount;
    public ExecutorService executor;
    /**
     * Module configs whose sinks are consulted on a crash.
     */
    public HashSet registeredModules;
    /**
     * The handler that was installed before this one, or null if there was none; every crash is
     * passed on to it.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        this.reportBase = new CrashReportBase();
        this.registeredModules = new HashSet<>();
        this.executor = Executors.newSingleThreadExecutor();
        this.handler = new Handler(Looper.getMainLooper());
        this.flushCount = 0;
        // The previous handler must be read before this one is installed, otherwise the field
        // would hold this handler itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Flush cached exceptions shortly after start
        this.handler.postDelayed(new CacheFlushTask(this), 5000L);
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // This snapshot is taken on the crashing thread, so registrations made while the task runs
        // cannot disturb its iteration.
        HashSet modules = new HashSet(this.registeredModules);
        FutureTask futureTask = new FutureTask<>(new Callable() {
            @Override // java.util.concurrent.Callable
            public final Object call() throws Exception {
                try {
                    ArrayList records = new ArrayList();
                    Iterator moduleIterator = modules.iterator();
                    while (moduleIterator.hasNext()) {
                        records.add(((ModuleConfig) moduleIterator.next()).sink);
                    }
                    Thread crashedThread = thread;
                    Throwable error = throwable;
                    HashMap entries = new HashMap();
                    Iterator recordIterator = records.iterator();
                    while (recordIterator.hasNext()) {
                        ExceptionRecord exceptionRecord = (ExceptionRecord) recordIterator.next();
                        exceptionRecord.getClass();
                        // Every record gets the full stack trace text before its filter decides
                        // whether this thread and error belong to the module.
                        exceptionRecord.stackTrace = Log.getStackTraceString(error);
                        if (exceptionRecord.config.filter(crashedThread, error)) {
                            ExceptionEntry entry = new ExceptionEntry();
                            entry.moduleId = exceptionRecord.moduleId;
                            // A failure while serializing properties is swallowed, so the entry is
                            // still stored with its other fields filled in.
                            try {
                                entry.kvProperties = ExceptionRecord.toJson(exceptionRecord.config.getKvProperties()).toString();
                            } catch (Exception e) {
                            }
                            entry.moduleVersion = exceptionRecord.config.getModuleVersion();
                            String stackTrace = exceptionRecord.stackTrace;
                            entry.exception = stackTrace;
                            char[] hexDigits = Md5Util.HEX_DIGITS;
                            String md5;
                            // An empty or null trace gets an empty digest and is not hashed.
                            if (TextUtils.isEmpty(stackTrace)) {
                                md5 = "";
                            } else {
                                // Hex-encoded MD5 of the stack trace
                                byte[] bytes = stackTrace.getBytes();
                                Md5Util.DIGEST.update(bytes);
                                byte[] digest = Md5Util.DIGEST.digest();
                                int length = digest.length;
                                StringBuffer stringBuffer = new StringBuffer(length * 2);
                                for (byte value : digest) {
                                    char[] digits = Md5Util.HEX_DIGITS;
                                    // Masking each byte first keeps negative values in range, and
                                    // every byte yields two characters from its high and low
                                    // nibble; e.g. byte -1 gives indexes 15 and 15.
                                    char high = digits[(value & 240) >> 4];
                                    char low = digits[value & 15];
                                    stringBuffer.append(high);
                                    stringBuffer.append(low);
                                }
                                md5 = stringBuffer.toString();
                            }
                            entry.md5 = md5;
                            entry.eventTime = System.currentTimeMillis();
                            long moduleId = entry.moduleId;
                            // Only the first matching entry for each module id is kept, so a
                            // module stores at most one row per crash.
                            if (!entries.containsKey(moduleId)) {
                                entries.put(moduleId, entry);
                            }
                        }
                    }
                    ArrayList entryList = new ArrayList(entries.values());
                    Object lock = ExceptionCacheDao.LOCK;
                    ExceptionCacheDao.Holder.INSTANCE.getClass();
                    // When no filter matched, nothing is written.
                    if (!entryList.isEmpty()) {
                        // Holding the DAO lock keeps this write from interleaving with other code
                        // that holds the same lock.
                        synchronized (ExceptionCacheDao.LOCK) {
                            Cursor cursor = null;
                            SQLiteDatabase database = null;
                            try {
                                database = ExceptionDatabase.getDatabase();
                                database.beginTransaction();
                                ContentValues contentValues = new ContentValues();
                                Iterator entryIterator = entryList.iterator();
                                while (entryIterator.hasNext()) {
                                    ExceptionEntry cached = (ExceptionEntry) entryIterator.next();
                                    String[] selectionArgs = {String.valueOf(cached.moduleId), cached.md5};
                                    // If a row with the same module id and digest already exists,
                                    // it is updated using the stored row, so repeated identical
                                    // crashes share one row; otherwise a new row is inserted.
                                    cursor = database.query("table_exception_cache", null, "module_id =? AND md5 =? ", selectionArgs, null, null, null);
                                    if (cursor != null && cursor.moveToFirst()) {
                                        ExceptionCacheDao.fillValues(contentValues, cached, ExceptionEntry.fromCursor(cursor));
                                        database.update("table_exception_cache", contentValues, "module_id =? AND md5 =? ", selectionArgs);
                                    } else {
                                        ExceptionCacheDao.fillValues(contentValues, cached, null);
                                        database.insert("table_exception_cache", null, contentValues);
                                    }
                                    // The cursor is closed after each entry because the next query
                                    // replaces it; the finally block closes any cursor still open
                                    // when an exception escapes.
                                    ExceptionCacheDao.closeCursor(cursor);
                                }
                                // The transaction is marked successful only after every entry is
                                // written. Any exception is swallowed and leaves the transaction
                                // unmarked when finishTransaction runs.
                                database.setTransactionSuccessful();
                            } catch (Exception ignored) {
                            } finally {
                                ExceptionCacheDao.closeCursor(cursor);
                                ExceptionCacheDao.finishTransaction(database);
                            }
                        }
                    }
                    CrashHandler crashHandler = CrashHandler.this;
                    // Every fifth crash resets the counter and posts a flush with no delay; e.g.
                    // counts 1 to 4 do nothing, and the fifth posts the flush and sets the count
                    // back to 0.
                    crashHandler.flushCount++;
                    if (crashHandler.flushCount >= 5) {
                        crashHandler.flushCount = 0;
                        crashHandler.handler.postDelayed(new CacheFlushTask(crashHandler), 0L);
                    }
                    return Boolean.TRUE;
                } catch (Throwable t) {
                    throw t;
                }
            }
        });
        this.executor.execute(futureTask);
        try {
            // The crashing thread waits here until the write finishes, so the row is stored before
            // the previous handler is invoked.
            futureTask.get();
        } catch (Exception e) {
            // Whenever a previous handler exists, the crash is passed on to it on every path:
            // after success, after a failed or interrupted wait, and before any other Throwable is
            // rethrown.
            if (this.defaultHandler != null) {
                this.defaultHandler.uncaughtException(thread, throwable);
            }
            return;
        } catch (Throwable t) {
            if (this.defaultHandler != null) {
                this.defaultHandler.uncaughtException(thread, throwable);
            }
            throw t;
        }
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
