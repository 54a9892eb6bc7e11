package com.oplus.sdp.manager;

import com.oplus.sdp.aibrief.IntentFilterCondition;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * The IntentFilterCondition that Koin serves: valid when this build is for the domestic region,
 * where the sort switch and the negative-screen attention rules apply.
 */
public final class MqService implements IntentFilterCondition {
    private static final String FLAVOR_REGION = "domestic";

    public static final Lazy<MqService> instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, MqService::new);

    @Override
    public final boolean isValid() {
        return "domestic".equals(FLAVOR_REGION);
    }
}
