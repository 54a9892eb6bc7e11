/*
 * Fence event with no payload that passes 1 to the base event.
 */
package com.oplus.sdp.locationfence;

import com.oplus.sdp.fence.BaseFenceEvent;

public final class FenceEnteredEvent extends BaseFenceEvent {

    public FenceEnteredEvent() {
        super(1);
    }
}
