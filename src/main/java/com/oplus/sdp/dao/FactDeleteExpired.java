/*
 * Holds the shared statement that deletes Fact rows whose expireTimestamp is at or before a bound
 * cutoff; rows with a NULL expireTimestamp never match.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.database.SharedStatement;

public final class FactDeleteExpired extends SharedStatement {
    public FactDeleteExpired(ContextAwareDataBase delegate) {
        super(delegate);
    }

    @Override
    public final String createSql() {
        return "DELETE FROM Fact WHERE expireTimestamp <= ?";
    }
}
