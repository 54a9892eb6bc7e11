/*
 * Creates, opens, checks and clears the SQLite database behind six tables through the Room
 * library, and hands out one shared DAO object per table group. Room calls createOpenHelper to get
 * an open helper whose delegate builds the tables at schema version 5, compares the live schema
 * with the expected one on open, and points the invalidation tracker at the opened database.
 * createInvalidationTracker names the same six tables so changes in them can be seen by observers.
 * clearAllTables needs the helper to exist, and the DAO getters build their objects on first use,
 * each bound to this database.
 */
package com.oplus.contextaware.intent.frameworks.drivers.db.dabase;

import androidx.room.InvalidationTracker;
import com.oplus.sdp.util.SchemaUtils;
import androidx.room.migration.AutoMigrationSpec;

import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.dao.AccountDao;
import com.oplus.sdp.intentdao.AccountIntentDaoImpl;
import com.oplus.sdp.intentdao.DisappearCardDao;
import com.oplus.sdp.intentdao.DisappearCardDaoImpl;
import com.oplus.sdp.intentdao.IntentDao;
import com.oplus.sdp.intentdao.IntentDaoImpl;
import com.oplus.sdp.intentdao.UserInfoDao;
import com.oplus.sdp.intentdao.UserInfoDaoImpl;
import com.oplus.sdp.intentdao.UserInfoListDao;
import com.oplus.sdp.intentdao.UserInfoListDaoImpl;
import androidx.room.RoomDatabase;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Table names in the tracker, the CREATE statements, the DELETE and DROP statements and the
 * validation checks must list the same six tables; a table left out of one of these lists escapes
 * that step.
 */
public final class IntentDatabase_Impl extends IntentDatabase {
    /**
     * Serves two roles: an initial capacity of 0 for empty maps and sets, and, as a column's
     * primary-key position, the mark that the column is not part of the primary key.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Each DAO field is volatile so that a thread reading it outside the lock in the getters below
     * sees a fully built object; it stays null until its getter first runs.
     */
    public volatile UserInfoDaoImpl userInfoDao;

    public volatile AccountIntentDaoImpl accountIntentDao;

    public volatile UserInfoListDaoImpl userInfoListDao;

    public volatile DisappearCardDaoImpl disappearCardDao;

    public volatile IntentDaoImpl intentDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty because there are no FTS shadow tables and no views whose changes
        // would need to be mapped onto base tables.
        final HashMap < String,
                String > shadowTablesMap = new HashMap < String,
                        String > (DEFAULT_INDEX);
        HashMap < String, Set < String >> viewTables = new HashMap < String, Set < String >> (DEFAULT_INDEX);
        // The tracker watches only the names listed here, so a new table must be added here as
        // well or queries observing it are never told of writes.
        return new InvalidationTracker(this,
                shadowTablesMap,
                viewTables,
                "intent_subscription_table",
                "intent_table",
                "account_intent",
                "user_info",
                "disappear_card",
                "user_info_list");
    }

    /**
     * Deletes every row of every table in one transaction, with foreign keys deferred; then
     * checkpoints the WAL and, outside a transaction, vacuums the file.
     */
    @Override
    public final void clearAllTables() {
        // Room's check that throws if called on the main thread, since the deletes and VACUUM
        // below may block for a long time.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Lets the six deletes run in any order inside the transaction; foreign-key checks
            // wait until commit, by which point every table is empty.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `intent_subscription_table`");
            _db.execSQL("DELETE FROM `intent_table`");
            _db.execSQL("DELETE FROM `account_intent`");
            _db.execSQL("DELETE FROM `user_info`");
            _db.execSQL("DELETE FROM `disappear_card`");
            _db.execSQL("DELETE FROM `user_info_list`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint is run as a query and its cursor is closed at once so no cursor is
            // left open; it runs in the finally block, so it is attempted even when a delete
            // threw.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction; this is still true after endTransaction
            // when the caller had an outer transaction open, and in that case the vacuum is
            // skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 5 passed to the delegate is the schema version; RoomOpenHelper compares it with the
        // file's stored version to choose between create, migrate and plain open.
        final RoomOpenHelper _openCallback =
                new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase db) {
                        // The column names, types, NOT NULL flags and primary keys written here
                        // must match what onValidateSchema expects below, or a freshly created
                        // database fails its own validation.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `intent_subscription_table` (`intent_id` TEXT NOT NULL, `subscriber_id` TEXT NOT NULL, `subscriber_type` INTEGER NOT NULL, `subscription_type` INTEGER NOT NULL, `subscriber_time` INTEGER NOT NULL, `receiver` TEXT NOT NULL, `receiverType` TEXT NOT NULL, `key` TEXT NOT NULL, PRIMARY KEY(`key`))");
                        db.execSQL("CREATE TABLE IF NOT EXISTS `intent_table` (`action` TEXT NOT NULL, PRIMARY KEY(`action`))");
                        db.execSQL("CREATE TABLE IF NOT EXISTS `account_intent` (`policyName` TEXT NOT NULL, `currentTime` INTEGER NOT NULL, PRIMARY KEY(`currentTime`))");
                        db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`currentTime` INTEGER NOT NULL, `policyName` TEXT NOT NULL, `intentId` INTEGER NOT NULL, `clickCount` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `serviceId` TEXT NOT NULL, PRIMARY KEY(`currentTime`))");
                        db.execSQL("CREATE TABLE IF NOT EXISTS `disappear_card` (`currentTime` INTEGER NOT NULL, `exitType` TEXT NOT NULL, `pantanalIntentJson` TEXT NOT NULL, PRIMARY KEY(`currentTime`))");
                        // This index is also in the expected schema for disappear_card, so it must
                        // be created here for validation to pass.
                        db.execSQL("CREATE INDEX IF NOT EXISTS `index_currentTime` ON `disappear_card` (`currentTime`)");
                        db.execSQL("CREATE TABLE IF NOT EXISTS `user_info_list` (`currentTime` INTEGER NOT NULL, `policyName` TEXT NOT NULL, `intentId` INTEGER NOT NULL, `clickCount` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `serviceId` TEXT NOT NULL, `sceneId` INTEGER NOT NULL, `entryType` INTEGER NOT NULL, `eventCode` INTEGER NOT NULL, PRIMARY KEY(`currentTime`))");
                        // Room keeps the identity hash in row 42 of this table and reads it on
                        // later opens to see whether the schema has changed since the file was
                        // written.
                        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // The same hash literal is passed as the first string to
                        // RoomOpenHelper below, so change both together.
                        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f132b8040d88876dec5728c550629cea')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase db) {
                        db.execSQL("DROP TABLE IF EXISTS `intent_subscription_table`");
                        db.execSQL("DROP TABLE IF EXISTS `intent_table`");
                        db.execSQL("DROP TABLE IF EXISTS `account_intent`");
                        db.execSQL("DROP TABLE IF EXISTS `user_info`");
                        db.execSQL("DROP TABLE IF EXISTS `disappear_card`");
                        db.execSQL("DROP TABLE IF EXISTS `user_info_list`");
                        final List < ? extends RoomDatabase.Callback > _callbacks = IntentDatabase_Impl.this.mCallbacks;
                        if (_callbacks != null) {
                            for (RoomDatabase.Callback _callback : _callbacks) {
                                _callback.getClass();
                            }
                        }
                    }

                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        final List < ? extends RoomDatabase.Callback > _callbacks = IntentDatabase_Impl.this.mCallbacks;
                        if (_callbacks != null) {
                            for (RoomDatabase.Callback _callback : _callbacks) {
                                _callback.getClass();
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        // Stores the open connection before the tracker is set up, since the
                        // tracker works through this database.
                        IntentDatabase_Impl.this.mDatabase = db;
                        // Prepares change tracking on this connection for the six tables named in
                        // createInvalidationTracker.
                        IntentDatabase_Impl.this.internalInitInvalidationTracker(db);
                        final List < ? extends RoomDatabase.Callback > _callbacks = IntentDatabase_Impl.this.mCallbacks;
                        if (_callbacks != null) {
                            for (RoomDatabase.Callback _callback : _callbacks) {
                                _callback.getClass();
                            }
                        }
                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase db) {
                    }

                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase db) {
                        // After a migration, drops the FTS content-sync triggers through Room's
                        // helper; this schema has no FTS tables.
                        DBUtil.dropFtsSyncTriggers(db);
                    }

                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                        // Each table is checked in turn: build its expected TableInfo, read the
                        // live one with TableInfo.read, and return a failed result at the first
                        // mismatch, so later tables are then not read.
                        final HashMap < String, TableInfo.Column > _columnsIntentSubscriptionTable = new HashMap < String, TableInfo.Column > (8);
                        // In each Column, true means NOT NULL, the fourth argument is the
                        // primary-key position (0 for none), and null means no default value.
                        _columnsIntentSubscriptionTable.put("intent_id", new TableInfo.Column("intent_id", "TEXT", true, DEFAULT_INDEX, null, 1));
                        _columnsIntentSubscriptionTable.put("subscriber_id", new TableInfo.Column("subscriber_id", "TEXT", true, DEFAULT_INDEX, null, 1));
                        _columnsIntentSubscriptionTable.put("subscriber_type", new TableInfo.Column("subscriber_type", "INTEGER", true, DEFAULT_INDEX, null, 1));
                        _columnsIntentSubscriptionTable.put("subscription_type", new TableInfo.Column("subscription_type", "INTEGER", true, DEFAULT_INDEX, null, 1));
                        _columnsIntentSubscriptionTable.put("subscriber_time", new TableInfo.Column("subscriber_time", "INTEGER", true, DEFAULT_INDEX, null, 1));
                        _columnsIntentSubscriptionTable.put("receiver", new TableInfo.Column("receiver", "TEXT", true, DEFAULT_INDEX, null, 1));
                        _columnsIntentSubscriptionTable.put("receiverType", new TableInfo.Column("receiverType", "TEXT", true, DEFAULT_INDEX, null, 1));
                        // The last column goes through SchemaUtils.putColumn with the column map,
                        // and the set it returns is used as this table's expected foreign keys;
                        // key carries primary-key position 1, matching PRIMARY KEY(`key`).
                        final HashSet < TableInfo.ForeignKey > _foreignKeysIntentSubscriptionTable = SchemaUtils.putColumn(_columnsIntentSubscriptionTable, "key", new TableInfo.Column("key", "TEXT", true, 1, null, 1), DEFAULT_INDEX);
                        final HashSet < TableInfo.Index > _indicesIntentSubscriptionTable = new HashSet < TableInfo.Index > (DEFAULT_INDEX);
                        final TableInfo _infoIntentSubscriptionTable = new TableInfo("intent_subscription_table", _columnsIntentSubscriptionTable, _foreignKeysIntentSubscriptionTable, _indicesIntentSubscriptionTable);
                        final TableInfo _existingIntentSubscriptionTable = TableInfo.read(db, "intent_subscription_table");
                        // For example, if the live table lacked the receiverType column, the
                        // TableInfo objects would differ and the message would show the expected
                        // and found layouts one after the other.
                        if (!_infoIntentSubscriptionTable.equals(_existingIntentSubscriptionTable)) {
                            return new RoomOpenHelper.ValidationResult(false, FormatUtils.format("intent_subscription_table(com.oplus.contextaware.intent.frameworks.drivers.db.entities.IntentSubscriptionEntityPO).\n Expected:\n", _infoIntentSubscriptionTable, "\n Found:\n", _existingIntentSubscriptionTable));
                        }
                        final HashMap < String, TableInfo.Column > _columnsIntentTable = new HashMap < String, TableInfo.Column > (1);
                        // intent_table has one column, action, which is also its primary key at
                        // position 1.
                        final HashSet < TableInfo.ForeignKey > _foreignKeysIntentTable = SchemaUtils.putColumn(_columnsIntentTable, "action", new TableInfo.Column("action", "TEXT", true, 1, null, 1), DEFAULT_INDEX);
                        final HashSet < TableInfo.Index > _indicesIntentTable = new HashSet < TableInfo.Index > (DEFAULT_INDEX);
                        final TableInfo _infoIntentTable = new TableInfo("intent_table", _columnsIntentTable, _foreignKeysIntentTable, _indicesIntentTable);
                        final TableInfo _existingIntentTable = TableInfo.read(db, "intent_table");
                        if (!_infoIntentTable.equals(_existingIntentTable)) {
                            return new RoomOpenHelper.ValidationResult(false, FormatUtils.format("intent_table(com.oplus.contextaware.intent.frameworks.drivers.db.entities.IntentEntityPO).\n Expected:\n", _infoIntentTable, "\n Found:\n", _existingIntentTable));
                        }
                        final HashMap < String, TableInfo.Column > _columnsAccountIntent = new HashMap < String, TableInfo.Column > (2);
                        _columnsAccountIntent.put("policyName", new TableInfo.Column("policyName", "TEXT", true, DEFAULT_INDEX, null, 1));
                        // In account_intent the primary key is currentTime (position 1);
                        // policyName, added above with position 0, is an ordinary column.
                        final HashSet < TableInfo.ForeignKey > _foreignKeysAccountIntent = SchemaUtils.putColumn(_columnsAccountIntent, "currentTime", new TableInfo.Column("currentTime", "INTEGER", true, 1, null, 1), DEFAULT_INDEX);
                        final HashSet < TableInfo.Index > _indicesAccountIntent = new HashSet < TableInfo.Index > (DEFAULT_INDEX);
                        final TableInfo _infoAccountIntent = new TableInfo("account_intent", _columnsAccountIntent, _foreignKeysAccountIntent, _indicesAccountIntent);
                        final TableInfo _existingAccountIntent = TableInfo.read(db, "account_intent");
                        if (!_infoAccountIntent.equals(_existingAccountIntent)) {
                            return new RoomOpenHelper.ValidationResult(false, FormatUtils.format("account_intent(com.oplus.contextaware.intent.frameworks.drivers.db.entities.AccountEntity).\n Expected:\n", _infoAccountIntent, "\n Found:\n", _existingAccountIntent));
                        }
                        final HashMap < String, TableInfo.Column > _columnsUserInfo = new HashMap < String, TableInfo.Column > (6);
                        // currentTime is the whole primary key of user_info, so two rows with the
                        // same currentTime value cannot coexist.
                        _columnsUserInfo.put("currentTime", new TableInfo.Column("currentTime", "INTEGER", true, 1, null, 1));
                        _columnsUserInfo.put("policyName", new TableInfo.Column("policyName", "TEXT", true, DEFAULT_INDEX, null, 1));
                        _columnsUserInfo.put("intentId", new TableInfo.Column("intentId", "INTEGER", true, DEFAULT_INDEX, null, 1));
                        _columnsUserInfo.put("clickCount", new TableInfo.Column("clickCount", "INTEGER", true, DEFAULT_INDEX, null, 1));
                        _columnsUserInfo.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, DEFAULT_INDEX, null, 1));
                        final HashSet < TableInfo.ForeignKey > _foreignKeysUserInfo = SchemaUtils.putColumn(_columnsUserInfo, "serviceId", new TableInfo.Column("serviceId", "TEXT", true, DEFAULT_INDEX, null, 1), DEFAULT_INDEX);
                        final HashSet < TableInfo.Index > _indicesUserInfo = new HashSet < TableInfo.Index > (DEFAULT_INDEX);
                        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                        final TableInfo _existingUserInfo = TableInfo.read(db, "user_info");
                        if (!_infoUserInfo.equals(_existingUserInfo)) {
                            return new RoomOpenHelper.ValidationResult(false, FormatUtils.format("user_info(com.oplus.contextaware.intent.frameworks.drivers.db.entities.UserIntentEntity).\n Expected:\n", _infoUserInfo, "\n Found:\n", _existingUserInfo));
                        }
                        final HashMap < String, TableInfo.Column > _columnsDisappearCard = new HashMap < String, TableInfo.Column > (3);
                        _columnsDisappearCard.put("currentTime", new TableInfo.Column("currentTime", "INTEGER", true, 1, null, 1));
                        _columnsDisappearCard.put("exitType", new TableInfo.Column("exitType", "TEXT", true, DEFAULT_INDEX, null, 1));
                        final HashSet < TableInfo.ForeignKey > _foreignKeysDisappearCard = SchemaUtils.putColumn(_columnsDisappearCard, "pantanalIntentJson", new TableInfo.Column("pantanalIntentJson", "TEXT", true, DEFAULT_INDEX, null, 1), DEFAULT_INDEX);
                        // disappear_card is the only table with an expected index:
                        // index_currentTime, not unique, on currentTime in ascending order,
                        // matching the CREATE INDEX statement.
                        final HashSet < TableInfo.Index > _indicesDisappearCard = new HashSet < TableInfo.Index > (1);
                        _indicesDisappearCard.add(new TableInfo.Index("index_currentTime", false, Arrays.asList("currentTime"), Arrays.asList("ASC")));
                        final TableInfo _infoDisappearCard = new TableInfo("disappear_card", _columnsDisappearCard, _foreignKeysDisappearCard, _indicesDisappearCard);
                        final TableInfo _existingDisappearCard = TableInfo.read(db, "disappear_card");
                        if (!_infoDisappearCard.equals(_existingDisappearCard)) {
                            return new RoomOpenHelper.ValidationResult(false, FormatUtils.format("disappear_card(com.oplus.contextaware.intent.frameworks.drivers.db.entities.DisappearCardEntity).\n Expected:\n", _infoDisappearCard, "\n Found:\n", _existingDisappearCard));
                        }
                        final HashMap < String, TableInfo.Column > _columnsUserInfoList = new HashMap < String, TableInfo.Column > (9);
                        _columnsUserInfoList.put("currentTime", new TableInfo.Column("currentTime", "INTEGER", true, 1, null, 1));
                        _columnsUserInfoList.put("policyName", new TableInfo.Column("policyName", "TEXT", true, DEFAULT_INDEX, null, 1));
                        _columnsUserInfoList.put("intentId", new TableInfo.Column("intentId", "INTEGER", true, DEFAULT_INDEX, null, 1));
                        _columnsUserInfoList.put("clickCount", new TableInfo.Column("clickCount", "INTEGER", true, DEFAULT_INDEX, null, 1));
                        _columnsUserInfoList.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, DEFAULT_INDEX, null, 1));
                        _columnsUserInfoList.put("serviceId", new TableInfo.Column("serviceId", "TEXT", true, DEFAULT_INDEX, null, 1));
                        _columnsUserInfoList.put("sceneId", new TableInfo.Column("sceneId", "INTEGER", true, DEFAULT_INDEX, null, 1));
                        _columnsUserInfoList.put("entryType", new TableInfo.Column("entryType", "INTEGER", true, DEFAULT_INDEX, null, 1));
                        // user_info_list repeats user_info's six columns and adds sceneId,
                        // entryType and eventCode, nine in all, with currentTime again as the sole
                        // primary key.
                        final HashSet < TableInfo.ForeignKey > _foreignKeysUserInfoList = SchemaUtils.putColumn(_columnsUserInfoList, "eventCode", new TableInfo.Column("eventCode", "INTEGER", true, DEFAULT_INDEX, null, 1), DEFAULT_INDEX);
                        final HashSet < TableInfo.Index > _indicesUserInfoList = new HashSet < TableInfo.Index > (DEFAULT_INDEX);
                        final TableInfo _infoUserInfoList = new TableInfo("user_info_list", _columnsUserInfoList, _foreignKeysUserInfoList, _indicesUserInfoList);
                        final TableInfo _existingUserInfoList = TableInfo.read(db, "user_info_list");
                        if (!_infoUserInfoList.equals(_existingUserInfoList)) {
                            return new RoomOpenHelper.ValidationResult(false, FormatUtils.format("user_info_list(com.oplus.contextaware.intent.frameworks.drivers.db.entities.UserIntentListEntity).\n Expected:\n", _infoUserInfoList, "\n Found:\n", _existingUserInfoList));
                        }
                        // Reached only when all six tables match; a true result lets the open
                        // proceed.
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }, "f132b8040d88876dec5728c550629cea", "6be3f5e8ff085e1f8975c159d5f32ed7");
        // Uses the configured file name and context; the two false flags turn off the no-backup
        // directory and data loss on corruption recovery.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false);
        // The factory from the configuration builds the actual helper; the database file is opened
        // later, on first use, through the callback built above.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final List getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // An empty list means Room applies no automatic migrations; version changes rely on
        // migrations supplied in the configuration.
        return new ArrayList<>();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty because no auto-migration specs exist for this database.
        return new HashSet < Class < ? extends AutoMigrationSpec >> ();
    }

    @Override
    public final Map < Class < ? > , List < Class < ? >>> getRequiredTypeConverters() {
        // Each DAO interface maps to an empty list, telling Room that none of them needs a type
        // converter.
        final HashMap < Class < ? > , List < Class < ? >>> _typeConvertersMap = new HashMap < Class < ? > , List < Class < ? >>> ();
        _typeConvertersMap.put(UserInfoDao.class, Collections.emptyList());
        _typeConvertersMap.put(UserInfoDao.class, Collections.emptyList());
        _typeConvertersMap.put(AccountDao.class, Collections.emptyList());
        _typeConvertersMap.put(UserInfoListDao.class, Collections.emptyList());
        _typeConvertersMap.put(DisappearCardDao.class, Collections.emptyList());
        _typeConvertersMap.put(IntentDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final AccountDao accountIntentDao() {
        // Double-checked locking: the first read skips the lock once the object exists, and the
        // second check under the lock stops two threads from each building an instance.
        if (accountIntentDao != null) {
            return accountIntentDao;
        } else {
            synchronized(this) {
                if (accountIntentDao == null) {
                    // The DAO is built with this database, so all its queries go through the
                    // helper and transactions managed here.
                    accountIntentDao = new AccountIntentDaoImpl(this);
                }
                return accountIntentDao;
            }
        }
    }

    @Override
    public final DisappearCardDao disappearCardDao() {
        if (disappearCardDao != null) {
            return disappearCardDao;
        } else {
            synchronized(this) {
                if(disappearCardDao == null) {
                    // Built at most once, as in accountIntentDao, and then shared by all callers.
                    disappearCardDao = new DisappearCardDaoImpl(this);
                }
                return disappearCardDao;
            }
        }
    }

    @Override
    public final UserInfoDao userInfoDao() {
        if (userInfoDao != null) {
            return userInfoDao;
        } else {
            synchronized(this) {
                if(userInfoDao == null) {
                    // The same lazy single-instance rule applies to each of the five DAO getters.
                    userInfoDao = new UserInfoDaoImpl(this);
                }
                return userInfoDao;
            }
        }
    }

    @Override
    public final UserInfoListDao userInfoListDao() {
        if (userInfoListDao != null) {
            return userInfoListDao;
        } else {
            synchronized(this) {
                if(userInfoListDao == null) {
                    // Locks on this database object, the same monitor used by the other getters,
                    // so their first creations run one at a time.
                    userInfoListDao = new UserInfoListDaoImpl(this);
                }
                return userInfoListDao;
            }
        }
    }

    @Override
    public final IntentDao intentDao() {
        if (intentDao != null) {
            return intentDao;
        } else {
            synchronized(this) {
                if(intentDao == null) {
                    // Once set, the field is never reset, so every later call returns this same
                    // object.
                    intentDao = new IntentDaoImpl(this);
                }
                return intentDao;
            }
        }
    }
}
