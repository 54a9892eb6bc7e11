package com.oplus.sdp.worker;

import com.oplus.sdp.iu.Lazy;
import com.oplus.sdp.iu.LazyThreadSafetyMode;

/**
 * Process-wide flags reached through Holder.getInstance. The instance is created on first access.
 */
public final class FlagHolder {

    public boolean enabled;

    public boolean ready;

    public static final Lazy<FlagHolder> instance$delegate;

    static {
        // SYNCHRONIZED mode makes concurrent first callers share one instance.
        instance$delegate = com.oplus.sdp.c20.f.lazy(LazyThreadSafetyMode.SYNCHRONIZED, FlagHolderFactory.INSTANCE);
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
