package com.oplus.contextaware.permission.framework.db.database;

import android.content.Context;

import androidx.room.InvalidationTracker;

import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.callback.SampleStdevAggregate;
import com.oplus.sdp.converter.TypeConverter;
import com.oplus.sdp.database.DatabaseBuilderFactory;
import com.oplus.sdp.database.DatabaseConfiguration;
import com.oplus.sdp.database.OpenHelperDelegate;
import com.oplus.sdp.dbutil.DbUtil;
import com.oplus.sdp.dbutil.TableInfo;
import com.oplus.sdp.openhelper.DatabaseHolder;
import com.oplus.sdp.runtime.Intrinsics;
import com.oplus.sdp.sqlite.SupportDatabase;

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
        // Both maps are empty: no shadow tables and no views, so only the table named below is
        // tracked.
        HashMap map = new HashMap(0);
        HashMap map2 = new HashMap(0);
        // The tracked name matches the table created in onCreate, including the .db suffix, so
        // keep them equal.
        return new InvalidationTracker(this, map, map2, "context_aware_permission.db");
    }

    @Override
    public final DatabaseHolder createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        OpenHelperDelegate delegate = new OpenHelperDelegate(databaseConfiguration, new OpenHelperDelegate.Callback2(2) {

            @Override // com.oplus.sdp.database.OpenHelperDelegate.Callback2
            public final void onCreate(SupportDatabase supportDatabase) {
                // IF NOT EXISTS lets a rerun succeed. Columns, types, nullability and primary key
                // must match the expectations built in validateMigration, or validation fails.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `context_aware_permission.db` (`client_id` TEXT NOT NULL, `uid` INTEGER NOT NULL, `pid` INTEGER NOT NULL, `permission` BLOB, `first_cache_time` INTEGER NOT NULL, `last_update_time` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL, `is_enable` INTEGER NOT NULL, PRIMARY KEY(`client_id`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under the fixed id. This hash must equal
                // the first hash passed to the delegate below, so change both together.
                supportDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '82ab794ed050c0ff9e64fd194a2499c3')");
            }

            @Override // com.oplus.sdp.database.OpenHelperDelegate.Callback2
            public final void onPreMigrate(SupportDatabase supportDatabase) {
                // Called before migrations run, so leftover tables are removed first.
                DbUtil.dropLeftoverTables(supportDatabase);
            }

            @Override // com.oplus.sdp.database.OpenHelperDelegate.Callback2
            public final void onPostMigrate() {
            }

            @Override // com.oplus.sdp.database.OpenHelperDelegate.Callback2
            public final void dropTables(SupportDatabase supportDatabase) {
                // Drops the only entity table and leaves room_master_table in place.
                supportDatabase.execSQL("DROP TABLE IF EXISTS `context_aware_permission.db`");
                DatabaseBuilderFactory factory = AuthenticationDatabase_Impl.this;
                int version = AuthenticationDatabase_Impl.VERSION;
                List callbacks = factory.callbacks;
                // A null callback list is skipped. Listed callbacks are only touched by getClass,
                // which throws on a null entry.
                if (callbacks != null) {
                    for (DatabaseBuilderFactory.Callback callback : (List<DatabaseBuilderFactory.Callback>) callbacks) {
                        callback.getClass();
                    }
                }
            }

            @Override // com.oplus.sdp.database.OpenHelperDelegate.Callback2
            public final void notifyCreated(SupportDatabase supportDatabase) {
                DatabaseBuilderFactory factory = AuthenticationDatabase_Impl.this;
                int version = AuthenticationDatabase_Impl.VERSION;
                List callbacks = factory.callbacks;
                if (callbacks != null) {
                    for (DatabaseBuilderFactory.Callback callback : (List<DatabaseBuilderFactory.Callback>) callbacks) {
                        callback.getClass();
                    }
                }
            }

            @Override // com.oplus.sdp.database.OpenHelperDelegate.Callback2
            public final OpenHelperDelegate.OpenResult validateMigration(SupportDatabase supportDatabase) {
                HashMap hashMap = new HashMap(8);
                // Expected schema: client_id is the primary key at position 1, permission is the
                // only nullable column, and the map holds eight columns.
                hashMap.put("client_id", new TableInfo.ColumnInfo("client_id", "TEXT", true, 1, null, 1));
                hashMap.put("uid", new TableInfo.ColumnInfo("uid", "INTEGER", true, 0, null, 1));
                hashMap.put("pid", new TableInfo.ColumnInfo("pid", "INTEGER", true, 0, null, 1));
                hashMap.put("permission", new TableInfo.ColumnInfo("permission", "BLOB", false, 0, null, 1));
                hashMap.put("first_cache_time", new TableInfo.ColumnInfo("first_cache_time", "INTEGER", true, 0, null, 1));
                hashMap.put("last_update_time", new TableInfo.ColumnInfo("last_update_time", "INTEGER", true, 0, null, 1));
                hashMap.put("expire_time", new TableInfo.ColumnInfo("expire_time", "INTEGER", true, 0, null, 1));
                HashSet hashSet = SampleStdevAggregate.putAndCollect(hashMap, "is_enable", new TableInfo.ColumnInfo("is_enable", "INTEGER", true, 0, null, 1), 0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("context_aware_permission.db", hashMap, hashSet, hashSet2);
                TableInfo tableInfoRead = TableInfo.read(supportDatabase, "context_aware_permission.db");
                // Any drift in names, types, nullability or key makes the open fail, with the
                // expected and found tables in the message.
                if (tableInfo.equals(tableInfoRead)) {
                    return new OpenHelperDelegate.OpenResult(true, null);
                }
                return new OpenHelperDelegate.OpenResult(false, FormatUtils.format("context_aware_permission.db(com.oplus.contextaware.permission.framework.db.entities.AuthenticationEntityPO).\n Expected:\n", tableInfo, "\n Found:\n", tableInfoRead));
            }

            @Override // com.oplus.sdp.database.OpenHelperDelegate.Callback2
            public final void onOpen(SupportDatabase supportDatabase) {
                DatabaseBuilderFactory factory = AuthenticationDatabase_Impl.this;
                int version = AuthenticationDatabase_Impl.VERSION;
                // The database field is set before onDatabaseOpened and the callbacks run, so they
                // see the opened database.
                factory.database = supportDatabase;
                AuthenticationDatabase_Impl.this.onDatabaseOpened(supportDatabase);
                List callbacks = AuthenticationDatabase_Impl.this.callbacks;
                if (callbacks != null) {
                    for (DatabaseBuilderFactory.Callback callback : (List<DatabaseBuilderFactory.Callback>) callbacks) {
                        callback.getClass();
                    }
                }
            }
        }, "82ab794ed050c0ff9e64fd194a2499c3", "f991a24f6cc0351204fa29e629945a44");
        Context context = databaseConfiguration.context;
        // Fails at once on a null context, before any helper is created.
        Intrinsics.checkNotNullParameter(context, "context");
        return databaseConfiguration.openHelperFactory.create(new DatabaseHolder.DatabaseOpenHelper(context, databaseConfiguration.name, delegate));
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap linkedHashMap) {
        // No auto-migrations: a fresh empty list is returned on each call.
        return new ArrayList();
    }

    @Override
    public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(TypeConverter.class, Collections.emptyList());
        return hashMap;
    }
}
