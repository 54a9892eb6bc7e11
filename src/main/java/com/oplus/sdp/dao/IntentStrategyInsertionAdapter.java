package com.oplus.sdp.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.IntentRecord;

public final class IntentStrategyInsertionAdapter extends EntityInsertionAdapter {
    public IntentStrategyInsertionAdapter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `IntentStrategy` (`id`,`intentId`,`policyName`,`intentType`,`minutes`,`isNaturalDay`,`times`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        IntentRecord record = (IntentRecord) obj;
        // 0 turns into NULL through nullif, so the row id is generated
        statement.bindLong(1, record.id);
        statement.bindLong(2, record.intentId);
        if (record.policyName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, record.policyName);
        }
        if (record.intentType == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, record.intentType);
        }
        statement.bindLong(5, record.minutes);
        statement.bindLong(6, record.isNaturalDay);
        statement.bindLong(7, record.times);
        statement.bindLong(8, record.timestamp);
    }
}
