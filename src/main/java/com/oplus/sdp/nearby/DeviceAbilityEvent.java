/*
 * Ability fence named DeviceAbility whose code comes from the caller.
 */
package com.oplus.sdp.nearby;

import com.oplus.sdp.fence.BaseAbilityFence;

public final class DeviceAbilityEvent extends BaseAbilityFence {
    public DeviceAbilityEvent(int code) {
        super("DeviceAbility", code);
    }
}
