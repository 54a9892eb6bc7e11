/*
 * Ability fence registered under the name LocationSwitch, keeping the event id it was created
 * with.
 */
package com.oplus.sdp.location2;

import com.oplus.sdp.fence.BaseAbilityFence;

public final class LocationSwitchFence extends BaseAbilityFence {
    public final int eventId;

    public LocationSwitchFence(int eventId) {
        super("LocationSwitch", eventId);
        this.eventId = eventId;
    }
}
