package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.Rule;
import com.oplus.sdp.database.h;
import com.oplus.sdp.p1.f;

public final class RuleInsertionAdapter extends h {
    public RuleInsertionAdapter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase, 1);
    }

    @Override
    public final String b() {
        // id goes through nullif: 0 becomes NULL, leaving the id for SQLite to assign, while any
        // other value is stored as given and can conflict under OR ABORT.
        return "INSERT OR ABORT INTO `Rule` (`id`,`package_name`,`name`,`rule`,`timestamp`,`register_state`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void d(f compiledStatement, Object obj) {
        Rule rule = (Rule) obj;
        compiledStatement.D(1, (long) rule.id);
        // Null strings take the b0 path, and m only ever receives a non-null value. The int fields
        // widen to long.
        if (rule.packageName == null) {
            compiledStatement.b0(2);
        } else {
            compiledStatement.m(2, rule.packageName);
        }
        if (rule.name == null) {
            compiledStatement.b0(3);
        } else {
            compiledStatement.m(3, rule.name);
        }
        if (rule.rule == null) {
            compiledStatement.b0(4);
        } else {
            compiledStatement.m(4, rule.rule);
        }
        compiledStatement.D(5, rule.timestamp);
        compiledStatement.D(6, (long) rule.registerState);
    }
}
