package com.oplus.sdp.wifievent;

import com.oplus.sdp.fence.BaseFenceEvent;

/**
 * Reported by the Wi-Fi fence; type is one bit: 1 Wi-Fi on, 2 Wi-Fi off, 4 connected,
 * 8 disconnected.
 */
public final class WifiFenceEvent extends BaseFenceEvent {
    public final int type;

    public WifiFenceEvent(int type) {
        super(type);
        this.type = type;
    }
}
