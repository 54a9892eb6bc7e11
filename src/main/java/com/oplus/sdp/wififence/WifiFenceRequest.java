package com.oplus.sdp.wififence;

import com.oplus.sdp.fence.BaseAbilityFence;

/**
 * Fence on the Wi-Fi switch and connection. The flag bits choose the events watched; 15 watches
 * all of them.
 */
public final class WifiFenceRequest extends BaseAbilityFence {
    public final int flags;

    public WifiFenceRequest(int flags) {
        super("Wifi", flags);
        this.flags = flags;
    }
}
