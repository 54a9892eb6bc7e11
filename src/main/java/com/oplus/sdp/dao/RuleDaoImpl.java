package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.Rule2;

import java.util.ArrayList;

/**
 * Reads, inserts and deletes rows of the Rule table.
 */
public final class RuleDaoImpl implements RuleDao {

    public final com.oplus.sdp.k1.p database;

    public final RuleInsertionAdapter ruleInserter;

    public final DeleteRuleStatement deleteRuleStatement;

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
    public final void insert(Rule2... rule2s) {
        this.database.b();
        this.database.c();
        try {
            this.ruleInserter.g(rule2s);
            this.database.o();
        } finally {
            this.database.f();
        }
    }


    @Override
    public final void updateRule(int newState, String packageName, String ruleName) {
        com.oplus.sdp.p1.f compiledStatement;
        this.database.b();
        com.oplus.sdp.p1.f statement = this.deleteRuleStatement.a();
        if (packageName == null) {
            statement.b0(1);
        } else {
            statement.m(1, packageName);
        }
        if (ruleName == null) {
            compiledStatement = statement;
            compiledStatement.b0(2);
        } else {
            compiledStatement = statement;
            compiledStatement.m(2, ruleName);
        }
        // The third placeholder is register_state.
        compiledStatement.D(3, newState);
        try {
            this.database.c();
            try {
                statement.p();
                this.database.o();
            } finally {
                this.database.f();
            }
        } finally {
            // The statement is returned to deleteRuleStatement whether or not execution throws.
            this.deleteRuleStatement.c(statement);
        }
    }

    @Override
    public final void renameRule(int state, String packageName) {
        com.oplus.sdp.p1.f compiledStatement;
        this.database.b();
        com.oplus.sdp.p1.f statement = this.deleteRuleByStateStatement.a();
        if (packageName == null) {
            statement.b0(1);
        } else {
            statement.m(1, packageName);
        }
        compiledStatement = statement;
        compiledStatement.D(2, state);
        try {
            this.database.c();
            try {
                statement.p();
                this.database.o();
            } finally {
                this.database.f();
            }
        } finally {
            this.deleteRuleByStateStatement.c(statement);
        }
    }

    @Override
    public final Rule2 findRule(String packageName, String ruleName) {
        int n = 2;
        com.oplus.sdp.k1.r query = com.oplus.sdp.k1.r.c(n, "SELECT * FROM Rule WHERE package_name = ? AND name = ? LIMIT 1");
        if (packageName == null) {
            query.b0(1);
        } else {
            query.m(1, packageName);
        }
        if (ruleName == null) {
            query.b0(2);
        } else {
            query.m(2, ruleName);
        }
        this.database.b();
        Rule2 rule = null;
        com.oplus.sdp.k1.p db = this.database;
        Cursor cursor = com.oplus.sdp.m1.b.b(db, query);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter.
            int columnIndexOrThrow = com.oplus.sdp.m1.a.a(cursor, "id");
            int columnIndexOrThrow2 = com.oplus.sdp.m1.a.a(cursor, "package_name");
            int columnIndexOrThrow3 = com.oplus.sdp.m1.a.a(cursor, "name");
            int columnIndexOrThrow4 = com.oplus.sdp.m1.a.a(cursor, "rule");
            int columnIndexOrThrow5 = com.oplus.sdp.m1.a.a(cursor, "timestamp");
            int columnIndexOrThrow6 = com.oplus.sdp.m1.a.a(cursor, "register_state");
            if (cursor.moveToFirst()) {
                rule = new Rule2();
                rule.id = cursor.getInt(columnIndexOrThrow);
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
                // Only the text columns are checked for NULL. A NULL timestamp or register_state
                // reads as 0.
                rule.timestamp = cursor.getLong(columnIndexOrThrow5);
                rule.registerState = cursor.getInt(columnIndexOrThrow6);
            }
        } finally {
            cursor.close();
            query.d();
        }
        return rule;
    }

    @Override
    public final ArrayList getAll() {
        int n;
        com.oplus.sdp.k1.r query = com.oplus.sdp.k1.r.c(0, "SELECT * FROM Rule");
        this.database.b();
        this.database.c();
        try {
            Cursor cursor = com.oplus.sdp.m1.b.b(this.database, query);
            try {
                n = com.oplus.sdp.m1.a.a(cursor, "id");
                int n2 = com.oplus.sdp.m1.a.a(cursor, "package_name");
                int n3 = com.oplus.sdp.m1.a.a(cursor, "name");
                int n4 = com.oplus.sdp.m1.a.a(cursor, "rule");
                int n5 = com.oplus.sdp.m1.a.a(cursor, "timestamp");
                int n6 = com.oplus.sdp.m1.a.a(cursor, "register_state");
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    Rule2 rule = new Rule2();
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
                this.database.o();
                return arrayList;
            } finally {
                cursor.close();
                query.d();
            }
        } finally {
            this.database.f();
        }
    }
}
