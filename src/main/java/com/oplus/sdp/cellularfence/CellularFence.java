package com.oplus.sdp.cellularfence;

import com.oplus.sdp.cellular.CellularFenceEvent;
import com.oplus.sdp.fence.BaseFence;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence4.AbsDeepThinkerFence;
import com.oplus.sdp.listener2.OntologyListener;

/**
 * The Cellular fence: its store is the cellular state observer, which tells it each mobile data
 * change (event 1 on, 2 off) that its config monitors.
 */
public final class CellularFence extends AbsDeepThinkerFence implements CellularFenceListener {

    public CellularFence(String key, CellularFenceConfig config, EventReceiver callback) {
        super(key, config, callback);
    }

    @Override
    public final OntologyListener createStore() {
        return CellularStateObserver.INSTANCE;
    }

    @Override
    public final void onFenceEvent(CellularFenceEvent cellularFenceEvent) {
        BaseFence.dispatchEvent(this, cellularFenceEvent);
    }
}
