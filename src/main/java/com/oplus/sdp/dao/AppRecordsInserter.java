package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.AppRecord;

public final class AppRecordsInserter extends com.oplus.sdp.k1.h {
    public AppRecordsInserter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase, 1);
    }

    @Override
    public final String b() {
        return "INSERT OR ABORT INTO `AppRecords` (`id`,`package_name`,`pid`,`timestamp`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void d(com.oplus.sdp.p1.f statement, Object obj) {
        AppRecord appRecord = (AppRecord) obj;
        appRecord.getClass();
        // 0 turns into NULL through nullif, so the row id is generated
        statement.D(1, 0L);
        String packageName = appRecord.packageName;
        if (packageName == null) {
            statement.b0(2);
        } else {
            statement.m(2, packageName);
        }
        // The pid column always receives 0, whatever the record holds.
        statement.D(3, 0L);
        statement.D(4, appRecord.timestamp);
    }
}
