package com.oplus.sdp.state;

import android.app.Application;
import android.content.Context;

import com.oplus.sdp.cache.CacheEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds device ids by name, each with its validity. getIds answers from the store and has the
 * subclass fill the names that are missing or expired first.
 */
public abstract class StateHolder {
    public final ConcurrentHashMap<String, CacheEntry> store;

    protected StateHolder(int capacity) {
        this.store = new ConcurrentHashMap<>(capacity);
    }

    /**
     * Records values for the names in list that it knows, removing each one it records.
     */
    public abstract void fillDefaults(Context context, List<String> list, boolean isMainProcess);

    public HashMap<String, String> getIds(Context context, List<String> identifiers) {
        HashMap<String, String> ids = new HashMap<>();
        if (identifiers == null) {
            return ids;
        }
        List<String> missing = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String name : identifiers) {
            CacheEntry entry = store.get(name);
            if (entry == null || !entry.isValid(now)) {
                missing.add(name);
            }
        }
        if (!missing.isEmpty() && context != null) {
            boolean isMainProcess = context.getPackageName().equals(Application.getProcessName());
            fillDefaults(context, missing, isMainProcess);
        }
        for (String name : identifiers) {
            CacheEntry entry = store.get(name);
            if (entry != null && entry.value != null) {
                ids.put(name, entry.value);
            }
        }
        return ids;
    }
}
