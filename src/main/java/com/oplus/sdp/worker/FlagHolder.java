/*
 * Holds two flags in a single shared instance. The instance is created lazily through
 * FlagHolderFactory and read via Holder.getInstance.
 */
package com.oplus.sdp.worker;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class FlagHolder {

    public boolean enabled;

    public boolean ready;

    public static final Lazy<FlagHolder> instance$delegate;

    static {
        // SYNCHRONIZED mode makes concurrent first calls create only one instance.
        instance$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, FlagHolderFactory.INSTANCE);
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static final class Holder {
        public static FlagHolder getInstance() {
            return instance$delegate.getValue();
        }
    }
}
