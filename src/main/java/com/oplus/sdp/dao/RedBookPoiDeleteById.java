/*
 * Holds the shared statement that deletes the RedBookPoi row whose id equals one bound value;
 * RedBookPoiDaoImpl.deleteById uses it.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.database.SharedStatement;

public final class RedBookPoiDeleteById extends SharedStatement {
    public RedBookPoiDeleteById(ContextAwareDataBase delegate) {
        super(delegate);
    }

    @Override
    public final String createSql() {
        return "DELETE FROM RedBookPoi WHERE id = ?";
    }
}
