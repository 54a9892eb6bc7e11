package com.oplus.sdp.adapter;

import com.oplus.sdp.factinput.FactInputWatcher;

/**
 * Registers each pending adapter of the registry with FactInputWatcher for its event codes, and
 * removes it from the pending list.
 */
public final class AdapterInitTask implements Runnable {
    public final AdapterRegistry registry;

    public AdapterInitTask(AdapterRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void run() {
        for (BaseEventAdapter adapter : registry.pendingAdapters) {
            FactInputWatcher.Holder.INSTANCE.register(adapter);
            registry.pendingAdapters.remove(adapter);
        }
    }
}
