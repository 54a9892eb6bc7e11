package com.oplus.sdp.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.AppEnterExitRecord;

public final class AppEnterExitRecordInsertionAdapter extends EntityInsertionAdapter {
    public AppEnterExitRecordInsertionAdapter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `AppEnterExitRecord` (`currentTime`,`packageName`,`resumingPackageName`,`enterOrExit`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        AppEnterExitRecord record = (AppEnterExitRecord) obj;
        statement.bindLong(1, record.getCurrentTime());
        if (record.getPackageName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, record.getPackageName());
        }
        if (record.getResumingPackageName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, record.getResumingPackageName());
        }
        statement.bindLong(4, record.getEnterOrExit());
    }
}
