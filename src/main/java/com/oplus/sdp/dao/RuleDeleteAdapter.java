package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.Rule;
import com.oplus.sdp.database.h;
import com.oplus.sdp.p1.f;

/**
 * Matches rows by id alone. Every other field of the passed Rule is ignored.
 */
public final class RuleDeleteAdapter extends h {
    public RuleDeleteAdapter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase, 0);
    }

    @Override
    public final String b() {
        return "DELETE FROM `Rule` WHERE `id` = ?";
    }

    @Override
    public final void d(f compiledStatement, Object obj) {
        compiledStatement.D(1, (long) ((Rule) obj).id);
    }
}
