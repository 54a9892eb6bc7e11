package com.oplus.sdp.appinstall;

import com.oplus.sdp.dispatch.DispatchTask;
import com.oplus.sdp.event2.AppSwitchEvent;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;

/**
 * Follows activity switches: each app-switch event it receives becomes currentEvent, and the
 * background task (DispatchTask type 10) then logs it as an activity enter (id 4) or exit (id 8).
 */
public final class ActivitySwitchDataCollector implements EventReceiver {
    public volatile AppSwitchEvent currentEvent;

    @Override
    public void onReceive(String fenceKey, BaseFenceEvent fenceEvent, EventContext eventContext) {
        if (fenceEvent instanceof AppSwitchEvent) {
            currentEvent = (AppSwitchEvent) fenceEvent;
            EventHubBus.INSTANCE.post(new DispatchTask(this, 10));
        }
    }
}
