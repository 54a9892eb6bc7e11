/*
 * Supplies Room's shared DELETE, which removes the metro_cell row whose cid equals its single
 * bound argument.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class MetroCellDeleter extends androidx.room.SharedSQLiteStatement {
    public MetroCellDeleter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM metro_cell WHERE cid=?";
    }
}
