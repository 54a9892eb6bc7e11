package com.oplus.sdp.dao;

import androidx.room.SharedSQLiteStatement;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class IntentStrategyStatement extends SharedSQLiteStatement {
    public IntentStrategyStatement(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        // Strict less-than: a row stamped exactly at the cutoff is kept.
        return "DELETE FROM IntentStrategy WHERE timestamp < ?";
    }
}
