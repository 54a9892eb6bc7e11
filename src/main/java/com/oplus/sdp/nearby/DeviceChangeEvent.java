/*
 * Open base for nearby device events; subclasses fix the id they pass.
 */
package com.oplus.sdp.nearby;

import com.oplus.sdp.fence.BaseFenceEvent;

public class DeviceChangeEvent extends BaseFenceEvent {
    public DeviceChangeEvent(int id) {
        super(id);
    }
}
