/*
 * Supplies Room's shared DELETE, which removes WifiStateInfo rows whose timestamp is strictly
 * below its single bound argument.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class WifiStateDeleter extends androidx.room.SharedSQLiteStatement {
    public WifiStateDeleter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM WifiStateInfo WHERE timestamp < ?";
    }
}
