/*
 * Holds a single process-wide StateHolder that seeds default cache entries. fillDefaults writes
 * OUID as "" and OUID_STATUS as "FALSE", but only for keys still in the given list, and then
 * passes what is left to OuidChain. Each key that is written is removed from the list, so later
 * handlers see only the keys nobody has filled yet.
 */
package com.oplus.sdp.ouid;

import android.content.Context;

import com.oplus.sdp.cache.CacheEntry;
import com.oplus.sdp.cache.TimeUtil;
import com.oplus.sdp.state.StateHolder;

import java.util.List;
import java.util.Map;

public final class OuidState extends StateHolder {
    public static OuidState instance;

    public OuidState() {
        super(4);
    }

    /**
     * Created on first use. The second null check inside the lock stops two concurrent first calls
     * from each creating an instance.
     */
    public static OuidState getInstance() {
        if (instance == null) {
            synchronized (OuidState.class) {
                if (instance == null) {
                    instance = new OuidState();
                }
            }
        }
        return instance;
    }

    @Override
    public final void fillDefaults(Context context, List<String> list, boolean isMainProcess) {
        recordEntry("OUID", "", list);
        recordEntry("OUID_STATUS", "FALSE", list);
        // Runs after both records, so the chain gets the list without OUID and OUID_STATUS if they
        // were in it.
        OuidChain.Holder.INSTANCE.handleRemaining(context, list, isMainProcess);
    }

    public final void recordEntry(String key, String value, List keysToRemove) {
        if (keysToRemove.contains(key)) {
            Map map = (Map) this.store;
            long currentTimeMillis = System.currentTimeMillis();
            long lifetime = TimeUtil.getValidityMillis(key);
            // Expiry is the current time plus the key's validity; for example 1,000,000 plus
            // 60,000 expires at 1,060,000.
            map.put(key, new CacheEntry(value, currentTimeMillis + lifetime));
            keysToRemove.remove(key);
        }
    }
}
