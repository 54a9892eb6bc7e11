/*
 * Binds an AppRecord into Room's reusable INSERT OR ABORT statement for AppRecords; a constraint
 * conflict aborts that insert and raises an exception instead of replacing the row.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.AppRecord;

public final class AppRecordsInserter extends androidx.room.EntityInsertionAdapter {
    public AppRecordsInserter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `AppRecords` (`id`,`package_name`,`pid`,`timestamp`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        AppRecord appRecord = (AppRecord) obj;
        // Throws NullPointerException for a null record before anything is bound.
        appRecord.getClass();
        // 0 turns into NULL through nullif, so the row id is generated
        statement.bindLong(1, 0L);
        String packageName = appRecord.packageName;
        if (packageName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, packageName);
        }
        // The pid column is written as 0 for every row; the record supplies only the package name
        // and timestamp.
        statement.bindLong(3, 0L);
        statement.bindLong(4, appRecord.timestamp);
    }
}
