/*
 * Ability fence marker that passes the name "DeviceAbility" and the value 1 to its base
 * constructor.
 */
package com.oplus.sdp.ability;

import com.oplus.sdp.fence.BaseAbilityFence;

public final class DeviceAbilityEvent extends BaseAbilityFence {
    public DeviceAbilityEvent() {
        super("DeviceAbility", 1);
    }
}
