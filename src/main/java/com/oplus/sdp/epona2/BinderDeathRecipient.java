/*
 * A death recipient tied to one BinderCache key: when the linked binder dies, it removes that key
 * from the cache's map and logs it as an error.
 */
package com.oplus.sdp.epona2;

import android.os.IBinder;

import com.oplus.sdp.debug.DebugLog;

public final class BinderDeathRecipient implements IBinder.DeathRecipient {

    public final BinderCache cache;
    public final String binderKey;

    public BinderDeathRecipient(BinderCache binderCache, String str) {
        this.cache = binderCache;
        this.binderKey = str;
    }

    @Override
    public final void binderDied() {
        cache.binders.remove(this.binderKey);
        DebugLog.error("Epona->BinderCache", "unregister cached binder\uff1a " + this.binderKey);
    }
}
