/*
 * A fence configuration fixed to the name "DeviceAbility", passing the integer straight to the
 * base class.
 */
package com.oplus.sdp.deviceability;

import com.oplus.sdp.fence.BaseAbilityFence;

public final class DeviceAbilityConfig extends BaseAbilityFence {
    public DeviceAbilityConfig(int i) {
        super("DeviceAbility", i);
    }
}
