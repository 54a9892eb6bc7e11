/*
 * Room-backed store of rules keyed by package name and rule name, where each row carries rule
 * text, a timestamp and a register state. Inserts go through an insertion adapter. updateRule and
 * renameRule both run DELETE statements, removing rows that match a package and a state, and for
 * updateRule also a name. Lookups map cursor columns by name into RuleEntity objects, one row for
 * findRule and all rows for getAll. Writes and getAll run in explicit transactions, while findRule
 * reads without one.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.RuleEntity;

import java.util.ArrayList;

public final class RuleDaoImpl implements RuleDao {

    public final androidx.room.RoomDatabase database;

    public final RuleInsertionAdapter ruleInserter;

    /**
     * Shared DELETE keyed by package, name and state, used by updateRule.
     */
    public final DeleteRuleStatement deleteRuleStatement;

    /**
     * Shared DELETE keyed by package and state, used by renameRule.
     */
    public final DeleteRuleByPackageAndStateStatement deleteRuleByStateStatement;

    public RuleDaoImpl(ContextAwareDataBase database) {
        this.database = database;
        this.ruleInserter = new RuleInsertionAdapter(database);
        new RuleDeleteAdapter(database);
        this.deleteRuleStatement = new DeleteRuleStatement(database);
        new DeleteRuleByPackageStatement(database);
        this.deleteRuleByStateStatement = new DeleteRuleByPackageAndStateStatement(database);
    }

    @Override
    public final void insert(RuleEntity... rules) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All given rules are inserted in one transaction, so a failure on any row rolls back
            // the earlier ones; an empty array commits an empty transaction.
            this.ruleInserter.insert(rules);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }


    @Override
    public final void updateRule(int newState, String packageName, String ruleName) {
        androidx.sqlite.db.SupportSQLiteStatement compiledStatement;
        this.database.assertNotSuspendingTransaction();
        // Deletes, rather than updates, each rule of the package with this name whose
        // register_state equals newState, binding package, name, state. E.g. newState 2 removes
        // the matching rule only while it is stored with state 2.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteRuleStatement.acquire();
        if (packageName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, packageName);
        }
        // compiledStatement is the same object as statement; a null rule name binds NULL and so
        // deletes nothing.
        if (ruleName == null) {
            compiledStatement = statement;
            compiledStatement.bindNull(2);
        } else {
            compiledStatement = statement;
            compiledStatement.bindString(2, ruleName);
        }
        compiledStatement.bindLong(3, newState);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // The shared statement is handed back to Room even when the delete throws.
            this.deleteRuleStatement.release(statement);
        }
    }

    @Override
    public final void renameRule(int state, String packageName) {
        androidx.sqlite.db.SupportSQLiteStatement compiledStatement;
        this.database.assertNotSuspendingTransaction();
        // Deletes each rule of the package whose register_state equals state, regardless of name;
        // a null package binds NULL and matches no row.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteRuleByStateStatement.acquire();
        if (packageName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, packageName);
        }
        compiledStatement = statement;
        compiledStatement.bindLong(2, state);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteRuleByStateStatement.release(statement);
        }
    }

    @Override
    public final RuleEntity findRule(String packageName, String ruleName) {
        int n = 2;
        // LIMIT 1 keeps only the first matching row; with no match the method returns null.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM Rule WHERE package_name = ? AND name = ? LIMIT 1", n);
        if (packageName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, packageName);
        }
        if (ruleName == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, ruleName);
        }
        this.database.assertNotSuspendingTransaction();
        RuleEntity rule = null;
        androidx.room.RoomDatabase db = this.database;
        Cursor cursor = androidx.room.util.DBUtil.query(db, query, false, null);
        try {
            // Column positions are resolved by name, so they do not depend on the table's column
            // order; a missing column makes getColumnIndexOrThrow throw.
            int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
            int columnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexOrThrow4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "rule");
            int columnIndexOrThrow5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int columnIndexOrThrow6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "register_state");
            if (cursor.moveToFirst()) {
                rule = new RuleEntity();
                rule.id = cursor.getInt(columnIndexOrThrow);
                // Nullable text columns map SQL NULL to a Java null explicitly.
                if (cursor.isNull(columnIndexOrThrow2)) {
                    rule.packageName = null;
                } else {
                    rule.packageName = cursor.getString(columnIndexOrThrow2);
                }
                if (cursor.isNull(columnIndexOrThrow3)) {
                    rule.name = null;
                } else {
                    rule.name = cursor.getString(columnIndexOrThrow3);
                }
                if (cursor.isNull(columnIndexOrThrow4)) {
                    rule.rule = null;
                } else {
                    rule.rule = cursor.getString(columnIndexOrThrow4);
                }
                // timestamp and register_state are read as primitives, with no null check.
                rule.timestamp = cursor.getLong(columnIndexOrThrow5);
                rule.registerState = cursor.getInt(columnIndexOrThrow6);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return rule;
    }

    @Override
    public final ArrayList getAll() {
        int n;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM Rule", 0);
        this.database.assertNotSuspendingTransaction();
        // Unlike findRule, getAll reads inside a transaction, marked successful only after every
        // row is mapped.
        this.database.beginTransaction();
        try {
            Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
            try {
                n = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int n2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
                int n3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int n4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "rule");
                int n5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                int n6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "register_state");
                // The list is sized from the cursor's row count; an empty table yields an empty
                // list.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    RuleEntity rule = new RuleEntity();
                    rule.id = cursor.getInt(n);
                    if (cursor.isNull(n2)) {
                        rule.packageName = null;
                    } else {
                        rule.packageName = cursor.getString(n2);
                    }
                    if (cursor.isNull(n3)) {
                        rule.name = null;
                    } else {
                        rule.name = cursor.getString(n3);
                    }
                    if (cursor.isNull(n4)) {
                        rule.rule = null;
                    } else {
                        rule.rule = cursor.getString(n4);
                    }
                    rule.timestamp = cursor.getLong(n5);
                    rule.registerState = cursor.getInt(n6);
                    arrayList.add(rule);
                }
                // Marked successful before returning; the inner finally closes the cursor, then
                // the outer finally ends the transaction.
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }
}
