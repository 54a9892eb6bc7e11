/*
 * Extends ResultListener with a callback that takes a CellularFenceEvent.
 */
package com.oplus.sdp.cellularfence;

import com.oplus.sdp.cellular.CellularFenceEvent;
import com.oplus.sdp.listener2.ResultListener;

public interface CellularFenceListener extends ResultListener {
    void onFenceEvent(CellularFenceEvent cellularFenceEvent);
}
