/*
 * Fence named DeviceAbility whose mode comes straight from the caller.
 */
package com.oplus.sdp.deviceevent;

import com.oplus.sdp.fence.BaseAbilityFence;

public final class DeviceAbilityFence extends BaseAbilityFence {
    public DeviceAbilityFence(int abilityMode) {
        super("DeviceAbility", abilityMode);
    }
}
