/*
 * Stores, looks up and prunes RedBookPoi rows through Room. Inserts go through RedBookPoiInserter,
 * and each of the two deletions binds one value into a shared statement that drops rows either by
 * id or by a timestamp cutoff. The lookups run a select, resolve column positions by name and copy
 * each row into a RedBookPoi, keeping NULL text columns as null; the two region lookups return
 * only the first matching row, or null. Every method first passes Room's suspending-transaction
 * check and then works inside a transaction that commits only when setTransactionSuccessful was
 * reached.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import com.oplus.sdp.entity.RedBookPoi;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class RedBookPoiDaoImpl implements RedBookPoiDao {
    /**
     * Every method begins and ends its transactions on this database.
     */
    public final RoomDatabase db;
    /**
     * The three helpers are created once in the constructor against the same database and reused
     * for every call of their method.
     */
    public final RedBookPoiInserter __insertionAdapterOfRedBookPoi;
    public final RedBookPoiDeleteOlderThan __preparedStmtOfDeleteOlderThan;
    public final RedBookPoiDeleteById __preparedStmtOfDeleteById;

    public RedBookPoiDaoImpl(ContextAwareDataBase contextAwareDataBase) {
        this.db = contextAwareDataBase;
        this.__insertionAdapterOfRedBookPoi = new RedBookPoiInserter(contextAwareDataBase);
        this.__preparedStmtOfDeleteOlderThan = new RedBookPoiDeleteOlderThan(contextAwareDataBase);
        this.__preparedStmtOfDeleteById = new RedBookPoiDeleteById(contextAwareDataBase);
    }

    /**
     * Returns timestamps, not ids: the timestamp column of at most four rows, newest first; an
     * empty table yields an empty array.
     */
    @Override
    public final long[] getAllIds() {
        // LIMIT 4 bounds the array length, since the array is sized from the cursor count; with
        // six rows stamped 10 to 60, the result is {60, 50, 40, 30}.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT timestamp FROM RedBookPoi order by timestamp DESC LIMIT 4", 0);
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // With maybeCopy false and no cancellation signal, the cursor reads straight from the
            // query and cannot be cancelled; it is closed in finally and the query is released
            // there too.
            Cursor cursor = DBUtil.query(this.db, query, false, null);
            try {
                long[] timestamps = new long[cursor.getCount()];
                int i = 0;
                while (cursor.moveToNext()) {
                    // Column 0 is the only selected column, timestamp.
                    timestamps[i] = cursor.getLong(0);
                    i++;
                }
                // Marking success before returning lets endTransaction commit; an exception thrown
                // earlier skips this call, and the transaction rolls back.
                this.db.setTransactionSuccessful();
                return timestamps;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Looks up rows by exact province, city and district match and returns the first one the
     * cursor yields, or null when none matches.
     */
    @Override
    public final RedBookPoi findPoi(String province, String city, String administrativeDistrict) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RedBookPoi WHERE province = ? AND city = ? AND administrativeDistrict = ?", 3);
        query.bindString(1, province);
        query.bindString(2, city);
        // District is the only argument checked for null here; bound as NULL, the "= ?" comparison
        // is never true, so a null district always returns null.
        if (administrativeDistrict == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, administrativeDistrict);
        }
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Closing the cursor and releasing the query both sit in the inner finally, so they
            // run before endTransaction on every path.
            Cursor cursor = DBUtil.query(this.db, query, false, null);
            try {
                // All seven column indices are resolved before reading, and getColumnIndexOrThrow
                // throws if the result lacks any of them.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int provinceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "province");
                int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city");
                int districtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "administrativeDistrict");
                int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                int poiListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "poiList");
                int deadLineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deadLine");
                RedBookPoi redBookPoi = null;
                // moveToFirst reads a single row, and any further matches are ignored.
                if (cursor.moveToFirst()) {
                    RedBookPoi redBookPoi2 = new RedBookPoi();
                    redBookPoi2.id = cursor.getInt(idIndex);
                    // Text columns holding NULL stay null on the object; id, timestamp and
                    // deadLine are read as numbers.
                    if (cursor.isNull(provinceIndex)) {
                        redBookPoi2.province = null;
                    } else {
                        redBookPoi2.province = cursor.getString(provinceIndex);
                    }
                    if (cursor.isNull(cityIndex)) {
                        redBookPoi2.city = null;
                    } else {
                        redBookPoi2.city = cursor.getString(cityIndex);
                    }
                    if (cursor.isNull(districtIndex)) {
                        redBookPoi2.administrativeDistrict = null;
                    } else {
                        redBookPoi2.administrativeDistrict = cursor.getString(districtIndex);
                    }
                    redBookPoi2.timestamp = cursor.getLong(timestampIndex);
                    if (cursor.isNull(poiListIndex)) {
                        redBookPoi2.poiList = null;
                    } else {
                        redBookPoi2.poiList = cursor.getString(poiListIndex);
                    }
                    redBookPoi2.deadLine = cursor.getLong(deadLineIndex);
                    redBookPoi = redBookPoi2;
                }
                this.db.setTransactionSuccessful();
                return redBookPoi;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Deletes the row with this id; an unknown id removes nothing and raises no error.
     */
    @Override
    public final void deleteById(int id) {
        this.db.assertNotSuspendingTransaction();
        // Binding happens before the transaction starts, and release sits in the outer finally so
        // it runs even when the execute or endTransaction throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteById.acquire();
        statement.bindLong(1, id);
        try {
            this.db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteById.release(statement);
        }
    }

    /**
     * Inserts through RedBookPoiInserter inside a transaction; if the insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the insert back.
     */
    @Override
    public final void insert(RedBookPoi redBookPoi) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.__insertionAdapterOfRedBookPoi.insert(redBookPoi);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Works like findPoi but without the district condition, so a row from any district of the
     * city can match, and the first one the cursor returns wins.
     */
    @Override
    public final RedBookPoi findPoiByRegion(String province, String city) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RedBookPoi WHERE province = ? AND city = ?", 2);
        query.bindString(1, province);
        query.bindString(2, city);
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.db, query, false, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int provinceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "province");
                int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city");
                int districtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "administrativeDistrict");
                int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                int poiListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "poiList");
                int deadLineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deadLine");
                RedBookPoi redBookPoi = null;
                // When several districts are stored for one city, the query fixes no order because
                // it has no ORDER BY, so which row comes first is not determined.
                if (cursor.moveToFirst()) {
                    RedBookPoi redBookPoi2 = new RedBookPoi();
                    redBookPoi2.id = cursor.getInt(idIndex);
                    if (cursor.isNull(provinceIndex)) {
                        redBookPoi2.province = null;
                    } else {
                        redBookPoi2.province = cursor.getString(provinceIndex);
                    }
                    if (cursor.isNull(cityIndex)) {
                        redBookPoi2.city = null;
                    } else {
                        redBookPoi2.city = cursor.getString(cityIndex);
                    }
                    if (cursor.isNull(districtIndex)) {
                        redBookPoi2.administrativeDistrict = null;
                    } else {
                        redBookPoi2.administrativeDistrict = cursor.getString(districtIndex);
                    }
                    redBookPoi2.timestamp = cursor.getLong(timestampIndex);
                    if (cursor.isNull(poiListIndex)) {
                        redBookPoi2.poiList = null;
                    } else {
                        redBookPoi2.poiList = cursor.getString(poiListIndex);
                    }
                    redBookPoi2.deadLine = cursor.getLong(deadLineIndex);
                    redBookPoi = redBookPoi2;
                }
                this.db.setTransactionSuccessful();
                return redBookPoi;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Drops rows by timestamp rather than by deadLine: every row stamped below the argument goes,
     * so a cutoff of 1000 removes a row stamped 999 and keeps one stamped 1000.
     */
    @Override
    public final void deleteExpired(long timestamp) {
        this.db.assertNotSuspendingTransaction();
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
     * Returns every row as a RedBookPoi, in cursor order; an empty table gives an empty array.
     */
    @Override
    public final RedBookPoi[] getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RedBookPoi", 0);
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.db, query, false, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int provinceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "province");
                int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city");
                int districtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "administrativeDistrict");
                int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                int poiListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "poiList");
                int deadLineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deadLine");
                // The array length comes from getCount, and i advances once per row, so each slot
                // is filled exactly once.
                RedBookPoi[] redBookPoiArr = new RedBookPoi[cursor.getCount()];
                int i = 0;
                while (cursor.moveToNext()) {
                    RedBookPoi redBookPoi = new RedBookPoi();
                    redBookPoi.id = cursor.getInt(idIndex);
                    if (cursor.isNull(provinceIndex)) {
                        redBookPoi.province = null;
                    } else {
                        redBookPoi.province = cursor.getString(provinceIndex);
                    }
                    if (cursor.isNull(cityIndex)) {
                        redBookPoi.city = null;
                    } else {
                        redBookPoi.city = cursor.getString(cityIndex);
                    }
                    if (cursor.isNull(districtIndex)) {
                        redBookPoi.administrativeDistrict = null;
                    } else {
                        redBookPoi.administrativeDistrict = cursor.getString(districtIndex);
                    }
                    redBookPoi.timestamp = cursor.getLong(timestampIndex);
                    if (cursor.isNull(poiListIndex)) {
                        redBookPoi.poiList = null;
                    } else {
                        redBookPoi.poiList = cursor.getString(poiListIndex);
                    }
                    // deadLine is a primitive long, so it is read without a null check.
                    redBookPoi.deadLine = cursor.getLong(deadLineIndex);
                    redBookPoiArr[i] = redBookPoi;
                    i++;
                }
                this.db.setTransactionSuccessful();
                return redBookPoiArr;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }
}
