package com.oplus.sdp.config3;

import com.oplus.sdp.intent3.IntentDispatcher;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Process-wide holder of the scene registration service (the intent dispatcher) and the package
 * that scene intents are delivered to.
 */
public final class SettingsHolder {
    public final Lazy<IntentDispatcher> registerService = LazyKt.lazy(() -> IntentDispatcher.instance);
    public String targetPackage;

    /**
     * INSTANCE is built on first access to Holder, not when SettingsHolder loads.
     */
    public static final class Holder {
        public static final SettingsHolder INSTANCE = new SettingsHolder();
    }
}
