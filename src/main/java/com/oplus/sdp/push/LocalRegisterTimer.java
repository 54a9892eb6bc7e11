/*
 * Periodic callback that re-registers the PushConnector once more than updateInterval seconds have
 * passed since initTime. It then moves initTime to now, so the next register waits a full interval
 * again.
 */
package com.oplus.sdp.push;

import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.crypto.CallbackRegistry;
import com.oplus.sdp.crypto.Logger2;

public final class LocalRegisterTimer implements CallbackRegistry.Callback2 {
    public final PushConnector connector;

    public LocalRegisterTimer(PushConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void onChanged() {
        PushConnector connector = this.connector;
        connector.getClass();
        long now = System.currentTimeMillis();
        Logger2.info("DataCon-PushConnector", MainProcessDiedObserver.longBuilder("currentMillis: ", now, ", recordMillis:")
                .append(connector.initTime).append(", updateInterval:").append(connector.updateInterval).toString());
        // updateInterval is in seconds and is scaled to milliseconds. With an interval of 3600, a
        // register happens only after more than 3,600,000 ms since initTime.
        if (now - connector.initTime > connector.updateInterval * 1000L) {
            Logger2.info("DataCon-PushConnector", "registerLocal in mInitTimerTaskInterface");
            connector.register();
            connector.initTime = now;
        }
    }
}
