/*
 * Holds the GuaranteedIntentManager instance, fetched on first access, and a volatile
 * initialization flag.
 */
package com.oplus.sdp.dispatch2;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class GuaranteedIntentHolder {
    public static final Lazy managerLazy = LazyKt.lazy(GuaranteedIntentManagerFactory.INSTANCE);
    public static volatile boolean initialized;
}
