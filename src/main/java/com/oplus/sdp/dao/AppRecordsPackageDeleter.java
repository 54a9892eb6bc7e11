package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class AppRecordsPackageDeleter extends com.oplus.sdp.k1.t {
    public AppRecordsPackageDeleter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String b() {
        // Binding null for package_name matches no row, since NULL = NULL is never true.
        return "DELETE FROM AppRecords WHERE package_name = ? AND timestamp < ?";
    }
}
