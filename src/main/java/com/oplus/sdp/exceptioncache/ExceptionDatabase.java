package com.oplus.sdp.exceptioncache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oplus.sdp.appstate.SdpApplication;

/**
 * The SQLite file that caches crashes until they are reported.
 */
public final class ExceptionDatabase extends SQLiteOpenHelper {
    private static volatile ExceptionDatabase helper;

    private ExceptionDatabase(Context context) {
        super(context, "exception_cache.db", null, 1);
    }

    public static SQLiteDatabase getDatabase() {
        if (helper == null) {
            synchronized (ExceptionDatabase.class) {
                if (helper == null) {
                    helper = new ExceptionDatabase(SdpApplication.appContext);
                }
            }
        }
        return helper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS table_exception_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT, module_id INTEGER, "
                + "module_version TEXT, kv_properties TEXT, exception TEXT, md5 TEXT, event_time INTEGER, count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
