/*
 * Holds the shared statement that deletes RedBookPoi rows with a timestamp strictly below a bound
 * cutoff; deleteExpired uses it.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.database.SharedStatement;

public final class RedBookPoiDeleteOlderThan extends SharedStatement {
    public RedBookPoiDeleteOlderThan(ContextAwareDataBase delegate) {
        super(delegate);
    }

    @Override
    public final String createSql() {
        return "DELETE FROM RedBookPoi WHERE timestamp < ?";
    }
}
