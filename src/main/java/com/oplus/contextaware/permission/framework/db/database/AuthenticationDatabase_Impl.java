/*
 * Room implementation of the abstract database, managing a single table named
 * context_aware_permission.db with client_id as its primary key. createOpenHelper wires up a
 * RoomOpenHelper delegate, which Room drives to create, drop, validate and open the schema. It
 * then hands the resulting configuration to the configured SQLite open-helper factory. onOpen
 * stores the connection and starts invalidation tracking, which createInvalidationTracker set up
 * for that same table name. clearAllTables empties the table; the other overrides report no
 * auto-migrations and one type-converter entry with no converters.
 */
package com.oplus.contextaware.permission.framework.db.database;

import android.content.Context;
import com.oplus.sdp.util.SchemaUtils;
import androidx.room.migration.AutoMigrationSpec;

import androidx.room.InvalidationTracker;

import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.converter.TypeConverter;
import androidx.room.RoomDatabase;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import kotlin.jvm.internal.Intrinsics;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AuthenticationDatabase_Impl extends AuthenticationDatabase {
    public static final int VERSION;

    static {
        VERSION = 0;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views, so the tracker watches only the one table name passed
        // after them.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "context_aware_permission.db");
    }

    /**
     * Deletes every row of every table in one transaction, with foreign keys deferred; then
     * checkpoints the WAL and, outside a transaction, vacuums the file.
     */
    @Override
    public final void clearAllTables() {
        // Room rejects this call on the main thread unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Foreign-key checks wait until commit, so the deletes inside the transaction are not
            // checked row by row.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `context_aware_permission.db`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs in finally, so the checkpoint happens even when the delete throws; the
            // cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 2 is the schema version; Room compares it with the version stored in the file to
        // decide whether to create, migrate or just open.
        RoomOpenHelper delegate = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(2) {

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void createAllTables(SupportSQLiteDatabase supportDatabase) {
                // Only permission may hold NULL; the other seven columns are NOT NULL, and
                // client_id is the primary key.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `context_aware_permission.db` (`client_id` TEXT NOT NULL, `uid` INTEGER NOT NULL, `pid` INTEGER NOT NULL, `permission` BLOB, `first_cache_time` INTEGER NOT NULL, `last_update_time` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL, `is_enable` INTEGER NOT NULL, PRIMARY KEY(`client_id`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room keeps its schema hash in row 42 of room_master_table; INSERT OR REPLACE
                // keeps a single row when the schema is created again.
                supportDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '82ab794ed050c0ff9e64fd194a2499c3')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPreMigrate(SupportSQLiteDatabase supportDatabase) {
                DBUtil.dropFtsSyncTriggers(supportDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void dropAllTables(SupportSQLiteDatabase supportDatabase) {
                // Room calls this when it must rebuild from scratch, for example on a destructive
                // migration; only the one data table is dropped, not room_master_table.
                supportDatabase.execSQL("DROP TABLE IF EXISTS `context_aware_permission.db`");
                AuthenticationDatabase_Impl factory = AuthenticationDatabase_Impl.this;
                int version = AuthenticationDatabase_Impl.VERSION;
                List callbacks = factory.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                        callback.getClass();
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onCreate(SupportSQLiteDatabase supportDatabase) {
                AuthenticationDatabase_Impl factory = AuthenticationDatabase_Impl.this;
                int version = AuthenticationDatabase_Impl.VERSION;
                List callbacks = factory.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                        callback.getClass();
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportDatabase) {
                HashMap hashMap = new HashMap(8);
                // Column arguments are name, SQL type, not-null, primary-key position, default
                // value and origin; only client_id has position 1, which marks it as the key.
                hashMap.put("client_id", new TableInfo.Column("client_id", "TEXT", true, 1, null, 1));
                hashMap.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, 1));
                hashMap.put("pid", new TableInfo.Column("pid", "INTEGER", true, 0, null, 1));
                hashMap.put("permission", new TableInfo.Column("permission", "BLOB", false, 0, null, 1));
                hashMap.put("first_cache_time", new TableInfo.Column("first_cache_time", "INTEGER", true, 0, null, 1));
                hashMap.put("last_update_time", new TableInfo.Column("last_update_time", "INTEGER", true, 0, null, 1));
                hashMap.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, 1));
                // The eighth column goes through SchemaUtils.putColumn, and the set it returns is
                // used as the expected foreign-key set.
                HashSet foreignKeys = SchemaUtils.putColumn(hashMap, "is_enable", new TableInfo.Column("is_enable", "INTEGER", true, 0, null, 1), 0);
                HashSet indices = new HashSet(0);
                TableInfo tableInfo = new TableInfo("context_aware_permission.db", hashMap, foreignKeys, indices);
                TableInfo tableInfoRead = TableInfo.read(supportDatabase, "context_aware_permission.db");
                // TableInfo equality compares the name, the columns and the foreign keys, and the
                // indices when both sides have them, so any change in the file fails validation.
                if (tableInfo.equals(tableInfoRead)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // A false result makes Room refuse the database and report this message, which
                // lists the expected layout and then the one found.
                return new RoomOpenHelper.ValidationResult(false, FormatUtils.format("context_aware_permission.db(com.oplus.contextaware.permission.framework.db.entities.AuthenticationEntityPO).\n Expected:\n", tableInfo, "\n Found:\n", tableInfoRead));
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onOpen(SupportSQLiteDatabase supportDatabase) {
                AuthenticationDatabase_Impl factory = AuthenticationDatabase_Impl.this;
                int version = AuthenticationDatabase_Impl.VERSION;
                // The connection is stored on the base class before the tracker is initialised on
                // it, so both refer to the same open database.
                factory.mDatabase = supportDatabase;
                AuthenticationDatabase_Impl.this.internalInitInvalidationTracker(supportDatabase);
                List callbacks = AuthenticationDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                        callback.getClass();
                    }
                }
            }
        }, "82ab794ed050c0ff9e64fd194a2499c3", "f991a24f6cc0351204fa29e629945a44");
        Context context = databaseConfiguration.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // The two false flags keep the file in the normal database directory and do not allow data
        // loss during corruption recovery.
        return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, databaseConfiguration.name, delegate, false, false));
    }

    @Override
    public final List getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> linkedHashMap) {
        // An empty list means Room applies no automatic migrations; version changes rely on
        // migrations or fallbacks given in the configuration.
        return new ArrayList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // TypeConverter.class maps to an empty list, so Room's check finds no converter classes
        // that must be supplied for it.
        hashMap.put(TypeConverter.class, Collections.emptyList());
        return hashMap;
    }
}
