package com.oplus.sdp.intentdao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.contextaware.intent.frameworks.drivers.db.entities.IntentSubscriptionEntityPO;

import java.util.ArrayList;

public final class UserInfoDaoImpl implements UserInfoDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;
    public final EntityDeletionOrUpdateAdapter deleteAdapter;

    public UserInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `intent_subscription_table` (`intent_id`,`subscriber_id`,`subscriber_type`,`subscription_type`,`subscriber_time`,`receiver`,`receiverType`,`key`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                IntentSubscriptionEntityPO entity = (IntentSubscriptionEntityPO) obj;
                statement.bindString(1, entity.getIntentId());
                statement.bindString(2, entity.getSubscriberId());
                statement.bindLong(3, entity.getSubscriberType());
                statement.bindLong(4, entity.getSubscriptionType());
                statement.bindLong(5, entity.getSubscriberTime());
                statement.bindString(6, entity.getReceiver());
                statement.bindString(7, entity.getReceiverType());
                statement.bindString(8, entity.getKey());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM `intent_subscription_table` WHERE `key` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                statement.bindString(1, ((IntentSubscriptionEntityPO) obj).getKey());
            }
        };
    }

    @Override
    public final long insert(IntentSubscriptionEntityPO entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long rowId = this.insertAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final ArrayList findAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM intent_subscription_table", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int intentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "intent_id");
            int subscriberIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_id");
            int subscriberTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_type");
            int subscriptionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscription_type");
            int subscriberTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_time");
            int receiverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receiver");
            int receiverTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receiverType");
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new IntentSubscriptionEntityPO(cursor.getString(intentIdIndex), cursor.getString(subscriberIdIndex),
                        cursor.getInt(subscriberTypeIndex), cursor.getInt(subscriptionTypeIndex), cursor.getLong(subscriberTimeIndex),
                        cursor.getString(receiverIndex), cursor.getString(receiverTypeIndex), cursor.getString(keyIndex)));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final int delete(IntentSubscriptionEntityPO entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int rows = this.deleteAdapter.handle(entity);
            this.database.setTransactionSuccessful();
            return rows;
        } finally {
            this.database.endTransaction();
        }
    }
}
