package com.oplus.sdp.dao;

import androidx.room.SharedSQLiteStatement;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class IntentStrategyDeleteStatement extends SharedSQLiteStatement {
    public IntentStrategyDeleteStatement(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        // Binds intentId, policyName and intentType in that order.
        return "DELETE FROM IntentStrategy WHERE intentId = ? AND policyName = ? AND intentType = ?";
    }
}
