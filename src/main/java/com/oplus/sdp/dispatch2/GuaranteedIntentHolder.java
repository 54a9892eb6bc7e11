package com.oplus.sdp.dispatch2;

import com.oplus.sdp.lazy.LazyValue;
import com.oplus.sdp.startup.LazyKt;

public final class GuaranteedIntentHolder {
    /**
     * The manager is obtained only when managerLazy is first read.
     */
    public static final LazyValue managerLazy = LazyKt.lazy(GuaranteedIntentManagerFactory.INSTANCE);
    /**
     * Marked volatile so a write by one thread is seen by all others.
     */
    public static volatile boolean initialized;
}
