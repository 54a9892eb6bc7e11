/*
 * Holds the shared statement that deletes every Fact row whose subject equals one bound string
 * value.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.database.SharedStatement;

public final class FactDeleteBySubject extends SharedStatement {
    public FactDeleteBySubject(ContextAwareDataBase delegate) {
        super(delegate);
    }

    @Override
    public final String createSql() {
        return "DELETE FROM Fact WHERE subject = ?";
    }
}
