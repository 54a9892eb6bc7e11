/*
 * Receives fence events for two process deaths and reacts to each. When the key names the
 * demo-mode app and eventId has bit 2 set, it clears the manager's initialized flag, sends a null
 * scene intent and exits all sell-mode intents. Clearing the flag means the next
 * SellModeV34Manager.init registers a new fence. When the launcher dies, it posts
 * BackgroundTask(7) to the EventHubBus handler after five seconds.
 */
package com.oplus.sdp.sellmode;

import com.oplus.metis.v2.scene.util.SceneSimuEventNotifier;
import com.oplus.sdp.cardcache.BackgroundTask;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.log2.SceneUtils;

/**
 * 售货机主程序被杀的回调监听
 */
public final class AppDiedListener implements EventReceiver {

    public final SellModeV34Manager manager;

    public AppDiedListener(SellModeV34Manager sellModeV34Manager) {
        this.manager = sellModeV34Manager;
    }

    @Override
    public final void onReceive(String str, BaseFenceEvent baseFenceEvent, EventContext eventContext) {
        SellModeV34Manager sellModeV34Manager = this.manager;
        if ("com.oplus.seedlingdemomode:AppDied".equals(str) && (baseFenceEvent.eventId & 2) != 0) {
            SceneUtils.queryMetisValue("SellModeV34", "panta-sugg-", "onReceive seedlingdemomode app is killed");
            // The flag is cleared under the same lock that init reads it with, so a later init
            // does not skip re-registration.
            synchronized (sellModeV34Manager.lock) {
                sellModeV34Manager.initialized = false;
            }
            SceneUtils.queryMetisValue("SellModeV34", "resetSellMode");
            SceneSimuEventNotifier.INSTANCE.sendSceneIntentForReal(null);
            SellModeV34Manager.exitFluidIntent();
            new FactRequest.Builder().addKey("com.oplus.seedlingdemomode:AppDied");
        } else if ("com.android.launcher:AppDied".equals(str) && (baseFenceEvent.eventId & 2) != 0) {
            SceneUtils.queryMetisValue("SellModeV34", "panta-sugg-", "onReceive launcher app is killed");
            EventHubBus.INSTANCE.handler.postDelayed(new BackgroundTask(7), 5000L);
        }
    }
}
