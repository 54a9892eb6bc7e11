/*
 * Stores, prunes and reads BtStateInfo rows in a Room database, with one compiled-statement helper
 * for each kind of write. insert hands the entity to BtStateInfoInserter, deleteBefore binds a
 * cutoff into the BtStateInfoDeleteOlderThan statement, and getAll maps every row of a full-table
 * select back into objects. Each call first passes Room's guard against blocking inside a
 * suspending transaction. It then does its work inside its own transaction, which commits only
 * after setTransactionSuccessful and otherwise rolls back in endTransaction.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.BtStateInfo;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class BtStateInfoDao implements BtStateDao {
    public final RoomDatabase db;
    public final BtStateInfoInserter __insertionAdapterOfBtStateInfo;
    public final BtStateInfoDeleteOlderThan __preparedStmtOfDeleteOlderThan;

    /**
     * Both helpers receive the same database object that db holds, so their statements take part
     * in the transactions opened on db.
     */
    public BtStateInfoDao(ContextAwareDataBase contextAwareDataBase) {
        this.db = contextAwareDataBase;
        this.__insertionAdapterOfBtStateInfo = new BtStateInfoInserter(contextAwareDataBase);
        this.__preparedStmtOfDeleteOlderThan = new BtStateInfoDeleteOlderThan(contextAwareDataBase);
    }

    @Override
    public final void insert(BtStateInfo btStateInfo) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.__insertionAdapterOfBtStateInfo.insert(btStateInfo);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Removes rows whose timestamp is strictly less than the argument; with a cutoff of 1000, a
     * row stamped 999 goes and one stamped 1000 stays.
     */
    @Override
    public final void deleteBefore(long timestamp) {
        this.db.assertNotSuspendingTransaction();
        // The statement is bound before the transaction opens and released in the outer finally,
        // so the release still happens if the delete or the commit throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteOlderThan.acquire();
        statement.bindLong(1, timestamp);
        try {
            this.db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteOlderThan.release(statement);
        }
    }

    /**
     * An empty table gives an empty array; the array is sized from the cursor count before
     * iteration, so each row lands at index i in cursor order.
     */
    @Override
    public final BtStateInfo[] getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM BtStateInfo", 0);
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.db, query, false, null);
            try {
                // Column positions are looked up by name once, and getColumnIndexOrThrow fails
                // fast if the result lacks any of the four columns.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int btNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "btName");
                int connectStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connectState");
                int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                BtStateInfo[] btStateInfoArr = new BtStateInfo[cursor.getCount()];
                int i = 0;
                while (cursor.moveToNext()) {
                    BtStateInfo btStateInfo = new BtStateInfo();
                    btStateInfo.id = cursor.getInt(idIndex);
                    // A NULL btName stays null on the object instead of being read as text.
                    if (cursor.isNull(btNameIndex)) {
                        btStateInfo.btName = null;
                    } else {
                        btStateInfo.btName = cursor.getString(btNameIndex);
                    }
                    btStateInfo.connectState = cursor.getInt(connectStateIndex);
                    btStateInfo.timeStamp = cursor.getLong(timestampIndex);
                    btStateInfoArr[i] = btStateInfo;
                    i++;
                }
                this.db.setTransactionSuccessful();
                return btStateInfoArr;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }
}
