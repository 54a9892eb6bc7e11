package com.oplus.sdp.adapter;

import com.oplus.sdp.crypto.Logger2;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Collects the fact input adapters named at service start. They are kept pending until
 * AdapterInitTask registers them with FactInputWatcher on the background thread.
 */
public final class AdapterRegistry {
    public final CopyOnWriteArrayList<BaseEventAdapter> pendingAdapters = new CopyOnWriteArrayList<>();

    public static final class Holder {
        public static final AdapterRegistry INSTANCE = new AdapterRegistry();

        private Holder() {
        }
    }

    /**
     * Null adapters and adapters already pending are ignored.
     */
    public void register(BaseEventAdapter adapter) {
        if (adapter == null || pendingAdapters.contains(adapter)) {
            return;
        }
        Logger2.debug("AdapterRegistry", "register " + adapter.getClass().getSimpleName());
        pendingAdapters.add(adapter);
    }
}
