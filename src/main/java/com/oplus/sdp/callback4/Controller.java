/*
 * Pairs an attach call, which takes an AppFenceConfig and a Listener that receives AppSwitchEvent
 * results, with a no-argument release.
 */
package com.oplus.sdp.callback4;

import com.oplus.sdp.event2.AppFenceConfig;
import com.oplus.sdp.event2.AppSwitchEvent;

public interface Controller {

    interface Listener {
        void onResult(AppSwitchEvent appSwitchEvent2);
    }

    void attach(Listener appSwitchListener, AppFenceConfig appFenceConfig);

    void release();

}
