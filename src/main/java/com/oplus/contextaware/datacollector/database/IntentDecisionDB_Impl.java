/*
 * Room implementation of a version 1 database holding one table, intent_decision, with an
 * autoincrement id and time, phase, type and data columns. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, validates and opens that table, then hands it to the configured
 * SQLite helper factory. On open the delegate records the connection and starts the invalidation
 * tracker built by createInvalidationTracker. The DAO is built on first request and reused, and
 * clearAllTables empties the table and compacts the file.
 */
package com.oplus.contextaware.datacollector.database;

import android.content.Context;
import com.oplus.sdp.util.SchemaUtils;
import androidx.room.migration.AutoMigrationSpec;

import com.oplus.sdp.callback.FormatUtils;
import androidx.room.RoomDatabase;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import com.oplus.sdp.decision.IntentDecisionDao;
import com.oplus.sdp.decision.IntentDecisionDao_Impl;
import kotlin.jvm.internal.Intrinsics;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "cast", "RedundantSuppression"})
public final class IntentDecisionDB_Impl extends IntentDecisionDB {
    // Filled lazily by intentDecisionDao; volatile so a thread that skips the lock still sees a
    // fully constructed DAO.
    public volatile IntentDecisionDao_Impl dao;

    // Tracks only the intent_decision table; both maps are empty because no shadow tables or views
    // are declared.
    @Override
    public final androidx.room.InvalidationTracker createInvalidationTracker() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new androidx.room.InvalidationTracker(this, shadowTablesMap, viewTables, "intent_decision");
    }

    /**
     * Deletes every row of every table in one transaction, with foreign keys deferred; then
     * checkpoints the WAL and, outside a transaction, vacuums the file.
     */
    @Override
    public final void clearAllTables() {
        // Room's check rejects this call on the main thread unless the database was built to allow
        // it, since the delete, checkpoint and vacuum all block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deferring foreign key checks until commit lets tables be emptied in any order within
            // the transaction.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `intent_decision`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full checkpoint copies the write-ahead log back into the main file so the
            // following VACUUM sees the deleted pages; the returned cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so when the caller still holds an outer
            // one the compaction is skipped and only the rows are removed.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        final RoomOpenHelper openHelperDelegate =
                new RoomOpenHelper(
                        config,
                        new RoomOpenHelper.Delegate(1) {
                            @Override
                            public void onPostMigrate(SupportSQLiteDatabase db) {
                            }

                            @Override
                            public void createAllTables(SupportSQLiteDatabase db) {
                                // IF NOT EXISTS makes a repeated create harmless; SQLite assigns
                                // id, and the other columns accept null.
                                db.execSQL(
                                        "CREATE TABLE IF NOT EXISTS `intent_decision` (`id` INTEGER PRIMARY"
                                                + " KEY AUTOINCREMENT, `time` INTEGER, `phase` TEXT, `type` TEXT, `data` TEXT)");
                                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY"
                                        + " KEY,identity_hash TEXT)");
                                // The primary key is fixed, so this replaces the one row on each
                                // run instead of adding another. The hash must stay equal to the
                                // first hash passed to RoomOpenHelper below.
                                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42,"
                                        + " 'cfcaae83bc32d3c3366df349ba7756bf')");
                            }

                            @Override
                            public void dropAllTables(SupportSQLiteDatabase db) {
                                db.execSQL("DROP TABLE IF EXISTS `intent_decision`");
                                List list = IntentDecisionDB_Impl.this.mCallbacks;
                                if (list != null) {
                                    for (RoomDatabase.Callback callback
                                            : (List<RoomDatabase.Callback>) list) {
                                        callback.getClass();
                                    }
                                }
                            }

                            @Override
                            public void onPreMigrate(SupportSQLiteDatabase db) {
                                // Drops any full-text-search sync triggers Room created, before
                                // migration steps alter the schema.
                                DBUtil.dropFtsSyncTriggers(db);
                            }

                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                                List list = IntentDecisionDB_Impl.this.mCallbacks;
                                if (list != null) {
                                    for (RoomDatabase.Callback callback
                                            : (List<RoomDatabase.Callback>) list) {
                                        callback.getClass();
                                    }
                                }
                            }

                            @Override
                            public void onOpen(SupportSQLiteDatabase db) {
                                // Stores the open connection before starting the invalidation
                                // tracker on it, so the tracker observes intent_decision changes
                                // through this same connection.
                                IntentDecisionDB_Impl.this.mDatabase = db;
                                IntentDecisionDB_Impl.this.internalInitInvalidationTracker(db);
                                List list = IntentDecisionDB_Impl.this.mCallbacks;
                                if (list != null) {
                                    for (RoomDatabase.Callback callback
                                            : (List<RoomDatabase.Callback>) list) {
                                        callback.getClass();
                                    }
                                }
                            }

                            // Compares the expected table schema with the one found on disk.
                            @Override
                            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                                // Expected schema: five nullable columns with no default; id is
                                // the only column with a primary key position, 1, and the rest
                                // have 0.
                                HashMap columns = new HashMap(5);
                                columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                                columns.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null,
                                        1));
                                columns.put("phase", new TableInfo.Column("phase", "TEXT", false, 0, null, 1));
                                columns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                                // The data column goes in through SchemaUtils.putColumn, whose
                                // returned set serves as the expected foreign keys.
                                HashSet foreignKeys = SchemaUtils.putColumn(columns, "data", new TableInfo.Column("data", "TEXT", false, 0, null, 1), 0);
                                HashSet indices = new HashSet(0);
                                TableInfo tableInfo = new TableInfo("intent_decision", columns, foreignKeys, indices);
                                // The live definition read from the file must match the expected
                                // columns, foreign keys and indices exactly for validation to
                                // pass.
                                TableInfo currentInfo = TableInfo.read(db, "intent_decision");
                                if (tableInfo.equals(currentInfo)) {
                                    return new RoomOpenHelper.ValidationResult(true, null);
                                }
                                // The failure message carries both definitions, so a mismatch
                                // after a schema change shows what differs.
                                return new RoomOpenHelper.ValidationResult(false, FormatUtils.concat("intent_decision(com.oplus.contextaware.datacollector.database.IntentDecision).\n Expected:\n", tableInfo, "\n Found:\n", currentInfo));
                            }
                        }, "cfcaae83bc32d3c3366df349ba7756bf", "231eec75e0cc832d472ee7c9742e35bf");
        Context context = config.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // Both boolean options are false, so the helper uses the normal database directory and
        // does not delete a corrupt file during recovery.
        SupportSQLiteOpenHelper.Configuration configBuilder = new SupportSQLiteOpenHelper.Configuration(context, config.name, openHelperDelegate, false, false);
        // The helper comes from the factory chosen in the database configuration, not from a fixed
        // implementation.
        return config.sqliteOpenHelperFactory.create(configBuilder);
    }

    @Override
    public final List getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared, so any version change must go through manual
        // migrations or the builder's fallback.
        return new ArrayList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps the DAO to an empty list: it depends on no type converters.
        HashMap map = new HashMap();
        map.put(IntentDecisionDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final IntentDecisionDao intentDecisionDao() {
        IntentDecisionDao_Impl cVar;
        // Double-checked lazy creation: the unlocked read serves the common case, and the second
        // check under the lock keeps two racing threads from building two DAOs.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new IntentDecisionDao_Impl(this);
            }
            cVar = this.dao;
        }
        return cVar;
    }
}
