package com.oplus.contextaware.datacollector.database;

import android.content.Context;

import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.callback.SampleStdevAggregate;
import com.oplus.sdp.database.DatabaseBuilderFactory;
import com.oplus.sdp.database.DatabaseConfiguration;
import com.oplus.sdp.database.OpenHelperDelegate;
import com.oplus.sdp.decision.IntentDecisionDao;
import com.oplus.sdp.decision.IntentDecisionDao_Impl;
import com.oplus.sdp.jvm.Intrinsics;
import com.oplus.sdp.openhelper.DatabaseHolder;
import com.oplus.sdp.schema.DbUtil;
import com.oplus.sdp.schema.TableInfo;
import com.oplus.sdp.sqlite.SupportDatabase;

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
    public volatile IntentDecisionDao_Impl dao;

    @Override
    public final androidx.room.a createInvalidationTracker() {
        // No shadow tables and no views, so the tracker watches only the intent_decision table.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new androidx.room.a(this, shadowTablesMap, viewTables, "intent_decision");
    }

    @Override
    public final DatabaseHolder createOpenHelper(final DatabaseConfiguration config) {
        final OpenHelperDelegate openHelperDelegate =
                new OpenHelperDelegate(
                        config,
                        new OpenHelperDelegate.Callback2(1) {
                            @Override
                            public void onPostMigrate() {
                            }

                            @Override
                            public void createAllTables(SupportDatabase db) {
                                // These column names and types must match the TableInfo built in
                                // onValidateSchema, or opening the database reports a mismatch.
                                db.execSQL(
                                        "CREATE TABLE IF NOT EXISTS `intent_decision` (`id` INTEGER PRIMARY"
                                                + " KEY AUTOINCREMENT, `time` INTEGER, `phase` TEXT, `type` TEXT, `data` TEXT)");
                                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY"
                                        + " KEY,identity_hash TEXT)");
                                // The primary key is fixed, so this replaces the one row on each
                                // run instead of adding another. The hash must stay equal to the
                                // first hash passed to OpenHelperDelegate below.
                                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42,"
                                        + " 'cfcaae83bc32d3c3366df349ba7756bf')");
                            }

                            @Override
                            public void dropAllTables(SupportDatabase db) {
                                db.execSQL("DROP TABLE IF EXISTS `intent_decision`");
                                // callbacks may be null when none were registered. Each entry is
                                // only touched by getClass(), so no callback method runs here, and
                                // a null entry throws.
                                List list = IntentDecisionDB_Impl.this.callbacks;
                                if (list != null) {
                                    for (DatabaseBuilderFactory.Callback callback
                                            : (List<DatabaseBuilderFactory.Callback>) list) {
                                        callback.getClass();
                                    }
                                }
                            }

                            @Override
                            public void onPreMigrate(SupportDatabase db) {
                                // Runs before any migration step.
                                DbUtil.dropFtsSyncTriggers(db);
                            }

                            @Override
                            public void onCreate(SupportDatabase db) {
                                List list = IntentDecisionDB_Impl.this.callbacks;
                                if (list != null) {
                                    for (DatabaseBuilderFactory.Callback callback
                                            : (List<DatabaseBuilderFactory.Callback>) list) {
                                        callback.getClass();
                                    }
                                }
                            }

                            @Override
                            public void onOpen(SupportDatabase db) {
                                // The opened database is stored before the invalidation tracker is
                                // started with it. Callbacks are visited only after that.
                                IntentDecisionDB_Impl.this.database = db;
                                IntentDecisionDB_Impl.this.initInvalidationTracker(db);
                                List list = IntentDecisionDB_Impl.this.callbacks;
                                if (list != null) {
                                    for (DatabaseBuilderFactory.Callback callback
                                            : (List<DatabaseBuilderFactory.Callback>) list) {
                                        callback.getClass();
                                    }
                                }
                            }

                            // Compares the expected table schema with the one found on disk.
                            @Override
                            public OpenHelperDelegate.OpenResult onValidateSchema(SupportDatabase db) {
                                // Sized for the five columns. Only id has primary-key position 1.
                                // Every column has notNull false, which matches the CREATE TABLE:
                                // it declares no NOT NULL.
                                HashMap columns = new HashMap(5);
                                columns.put("id", new TableInfo.ColumnInfo("id", "INTEGER", false, 1, null, 1));
                                columns.put("time", new TableInfo.ColumnInfo("time", "INTEGER", false, 0, null,
                                        1));
                                columns.put("phase", new TableInfo.ColumnInfo("phase", "TEXT", false, 0, null, 1));
                                columns.put("type", new TableInfo.ColumnInfo("type", "TEXT", false, 0, null, 1));
                                // Adds the fifth column, data. The returned set is used as the
                                // foreign-key set. The table declares none.
                                HashSet foreignKeys = SampleStdevAggregate.putAndCreateSet(columns, "data", new TableInfo.ColumnInfo("data", "TEXT", false, 0, null, 1), 0);
                                HashSet indices = new HashSet(0);
                                TableInfo tableInfo = new TableInfo("intent_decision", columns, foreignKeys, indices);
                                TableInfo currentInfo = TableInfo.read(db, "intent_decision");
                                // A schema mismatch does not throw here. It returns false with a
                                // message listing the expected and the found table.
                                if (tableInfo.equals(currentInfo)) {
                                    return new OpenHelperDelegate.OpenResult(true, null);
                                }
                                return new OpenHelperDelegate.OpenResult(false, FormatUtils.concat("intent_decision(com.oplus.contextaware.datacollector.database.IntentDecision).\n Expected:\n", tableInfo, "\n Found:\n", currentInfo));
                            }
                        }, "cfcaae83bc32d3c3366df349ba7756bf", "231eec75e0cc832d472ee7c9742e35bf");
        Context context = config.context;
        // Throws if the configuration carries no context.
        Intrinsics.checkNotNullParameter(context, "context");
        DatabaseHolder.DatabaseOpenHelper configBuilder = new DatabaseHolder.DatabaseOpenHelper(context, config.name, openHelperDelegate);
        return config.sqliteOpenHelperFactory.create(configBuilder);
    }

    @Override
    public final List createAutoMigrations(final LinkedHashMap autoMigrationSpecs) {
        // No auto-migrations. A fresh empty list is returned on each call.
        return new ArrayList();
    }

    @Override
    public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // The DAO needs no type converters, so it maps to an empty list.
        map.put(IntentDecisionDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final IntentDecisionDao intentDecisionDao() {
        IntentDecisionDao_Impl cVar;
        // Fast path without the lock once the DAO exists. The second check inside the lock keeps
        // two threads from each creating one.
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
