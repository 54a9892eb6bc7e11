/*
 * Abstract Room database; loading this class runs ListFactory.register with Context.class once,
 * before any subclass is initialised.
 */
package com.oplus.contextaware.permission.framework.db.database;

import android.content.Context;

import com.oplus.sdp.apprecommend2.ListFactory;
import androidx.room.RoomDatabase;

public abstract class AuthenticationDatabase extends RoomDatabase {
    static {
        ListFactory.register(Context.class);
    }
}
