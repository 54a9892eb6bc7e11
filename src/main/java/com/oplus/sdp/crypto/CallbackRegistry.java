/*
 * Keeps one shared CallbackRegistry, created on first access through Companion.getInstance, that
 * holds a lazily built list of Callback2 listeners; callers add, test and remove listeners, and
 * all three methods ignore a null argument.
 */
package com.oplus.sdp.crypto;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackRegistry {
    /**
     * SYNCHRONIZED mode lets concurrent first callers of getValue share a single instance.
     */
    public static final kotlin.Lazy<CallbackRegistry> instance = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, RegistryInitializer.INSTANCE);
    public final kotlin.Lazy listeners$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, ListInitializer.INSTANCE);

    /** The registered callbacks (a copy-on-write list, created on first use). */
    @SuppressWarnings("unchecked")
    public final kotlin.Lazy<java.util.concurrent.CopyOnWriteArrayList<Callback2>> getListeners() {
        return (kotlin.Lazy<java.util.concurrent.CopyOnWriteArrayList<Callback2>>) listeners$delegate;
    }

    public interface Callback2 {
        void onChanged();
    }

    public static final class Companion {
        public static CallbackRegistry getInstance() {
            return (CallbackRegistry) CallbackRegistry.instance.getValue();
        }
    }

    public final void addListener(Callback2 callback) {
        // There is no duplicate check, so adding the same callback twice stores it twice.
        if (callback != null) {
            ((CopyOnWriteArrayList) listeners$delegate.getValue()).add(callback);
        }
    }

    public final boolean hasListener(Callback2 callback) {
        if (callback != null) {
            return ((CopyOnWriteArrayList) listeners$delegate.getValue()).contains(callback);
        }
        return false;
    }

    public final void removeListener(Callback2 callback) {
        // Removes only the first equal entry, so a callback added twice stays registered once.
        if (callback != null) {
            ((CopyOnWriteArrayList) listeners$delegate.getValue()).remove(callback);
        }
    }
}
