package com.oplus.sdp.intentdao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.contextaware.intent.frameworks.drivers.db.entities.AccountEntity;
import com.oplus.sdp.dao.AccountDao;

import java.util.ArrayList;
import java.util.List;

public final class AccountIntentDaoImpl implements AccountDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;
    public final EntityDeletionOrUpdateAdapter deleteAdapter;

    public AccountIntentDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `account_intent` (`policyName`,`currentTime`) VALUES (?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                AccountEntity entity = (AccountEntity) obj;
                statement.bindString(1, entity.getPolicyName());
                statement.bindLong(2, entity.getCurrentTime());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM `account_intent` WHERE `currentTime` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                statement.bindLong(1, ((AccountEntity) obj).getCurrentTime());
            }
        };
    }

    @Override
    public final List<AccountEntity> queryAll() {
        return read(RoomSQLiteQuery.acquire("SELECT * FROM account_intent", 0));
    }

    @Override
    public final int delete(AccountEntity accountIntent) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int rows = this.deleteAdapter.handle(accountIntent);
            this.database.setTransactionSuccessful();
            return rows;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List queryByTime(long beforeTime, String policyName) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM account_intent WHERE currentTime >= ? AND policyName = ?", 2);
        query.bindLong(1, beforeTime);
        if (policyName == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, policyName);
        }
        return read(query);
    }

    @Override
    public final long insert(AccountEntity accountIntent) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long rowId = this.insertAdapter.insertAndReturnId(accountIntent);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    private List<AccountEntity> read(RoomSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int policyNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "policyName");
            int currentTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currentTime");
            List<AccountEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new AccountEntity(cursor.getString(policyNameIndex), cursor.getLong(currentTimeIndex)));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
