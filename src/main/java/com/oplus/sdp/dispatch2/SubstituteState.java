package com.oplus.sdp.dispatch2;

import com.oplus.sdp.apprecommend2.GuaranteedIntentManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Whether the app-recommend substitute intent is currently published, and the manager it is
 * registered with.
 */
public final class SubstituteState {
    public static volatile boolean substituteActive;

    public static final Lazy<GuaranteedIntentManager> managerLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, GuaranteedIntentManager::getInstance);
}
