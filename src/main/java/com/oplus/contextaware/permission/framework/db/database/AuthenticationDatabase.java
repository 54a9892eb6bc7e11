package com.oplus.contextaware.permission.framework.db.database;

import android.content.Context;

import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.database.DatabaseBuilderFactory;

public abstract class AuthenticationDatabase extends DatabaseBuilderFactory {
    static {
        // Runs once, when this class or any subclass is first initialized.
        ListFactory.register(Context.class);
    }
}
