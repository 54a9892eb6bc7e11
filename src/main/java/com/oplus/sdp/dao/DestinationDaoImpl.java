package com.oplus.sdp.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.DestinationInfo;

import java.util.ArrayList;

/**
 * Reads, inserts and deletes rows of the destination_info table, keyed by currentTime.
 */
public final class DestinationDaoImpl implements DestinationDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;
    public final SharedSQLiteStatement deleteOlderThanStatement;

    public DestinationDaoImpl(ContextAwareDataBase contextAwareDataBase) {
        this.database = contextAwareDataBase;
        this.insertAdapter = new EntityInsertionAdapter(contextAwareDataBase) {
            @Override
            public final String createQuery() {
                return "INSERT OR ABORT INTO `destination_info` (`currentTime`,`province`,`cityName`,`detailedName`,`homeAddress`,`companyAddress`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                DestinationInfo info = (DestinationInfo) obj;
                statement.bindLong(1, info.getCurrentTime());
                bindText(statement, 2, info.getProvince());
                bindText(statement, 3, info.getCityName());
                bindText(statement, 4, info.getDetailedName());
                bindText(statement, 5, info.getHomeAddress());
                bindText(statement, 6, info.getCompanyAddress());
            }
        };
        this.deleteOlderThanStatement = new SharedSQLiteStatement(contextAwareDataBase) {
            @Override
            public final String createQuery() {
                return "DELETE FROM destination_info WHERE currentTime < ?";
            }
        };
    }

    static void bindText(SupportSQLiteProgram statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public final ArrayList getAllDestinations() {
        return read(RoomSQLiteQuery.acquire("SELECT * FROM destination_info", 0));
    }

    @Override
    public final ArrayList queryDestinations(String province, String cityName, String detailedName) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM destination_info WHERE province = ? AND cityName = ? AND detailedName = ?", 3);
        bindText(query, 1, province);
        bindText(query, 2, cityName);
        bindText(query, 3, detailedName);
        return read(query);
    }

    private ArrayList read(RoomSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int currentTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currentTime");
            int provinceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "province");
            int cityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityName");
            int detailedNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detailedName");
            int homeAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "homeAddress");
            int companyAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "companyAddress");
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new DestinationInfo(cursor.getLong(currentTimeIndex),
                        cursor.isNull(provinceIndex) ? null : cursor.getString(provinceIndex),
                        cursor.isNull(cityNameIndex) ? null : cursor.getString(cityNameIndex),
                        cursor.isNull(detailedNameIndex) ? null : cursor.getString(detailedNameIndex),
                        cursor.isNull(homeAddressIndex) ? null : cursor.getString(homeAddressIndex),
                        cursor.isNull(companyAddressIndex) ? null : cursor.getString(companyAddressIndex)));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final long insertDestination(DestinationInfo destinationInfo) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long rowId = this.insertAdapter.insertAndReturnId(destinationInfo);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int deleteOlderThan(long maxTimestamp) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteOlderThanStatement.acquire();
        statement.bindLong(1, maxTimestamp);
        try {
            this.database.beginTransaction();
            try {
                int rows = statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return rows;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteOlderThanStatement.release(statement);
        }
    }
}
