package com.oplus.sdp.videorelay;

import com.oplus.sdp.abilitystate.AbilityState;
import com.oplus.sdp.pantaconnect.PantaConnectAdapter;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import kotlin.jvm.internal.Reflection;

/**
 * Answers for the device's video relay ability: whether an app has it is asked of the device
 * connection adapter. No service reports the relay's open or closed state here, so that stays
 * unknown.
 */
public final class VideoRelayAbilityManager {
    public static final VideoRelayAbilityManager INSTANCE = new VideoRelayAbilityManager();

    private VideoRelayAbilityManager() {
    }

    public boolean isAbilitySupported(int abilityType, String packageName) {
        Koin koin = GlobalContext.INSTANCE.getOrNull();
        PantaConnectAdapter adapter = koin == null ? null
                : (PantaConnectAdapter) koin.getOrNull(Reflection.getOrCreateKotlinClass(PantaConnectAdapter.class), null, null);
        return adapter != null && adapter.hasLocalAbility(abilityType, packageName);
    }

    public AbilityState getAbilityState(String packageName) {
        return AbilityState.UNKNOWN;
    }
}
