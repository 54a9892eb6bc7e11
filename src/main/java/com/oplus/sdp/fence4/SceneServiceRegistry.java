/*
 * On construction, registers a broadcast receiver for the scene-service-init action. The receiver
 * needs a sender permission and runs on the EventHubBus handler. On each such broadcast it calls
 * every SceneInitListener in listeners. It also implements KoinProvider through the default
 * requireKoin.
 */
package com.oplus.sdp.fence4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.oplus.sdp.eventhub.EventHubBus;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.koin2.KoinProvider;
import org.koin.core.Koin;
import com.oplus.sdp.crypto.Logger2;
import java.util.ArrayList;
import java.util.Iterator;

public final class SceneServiceRegistry implements KoinProvider {
    /**
     * Listeners are called in insertion order, and one added twice is called twice per broadcast.
     */
    public final ArrayList listeners = new ArrayList();

    public interface SceneInitListener {
        void onSceneServiceInit();
    }

    public SceneServiceRegistry(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger2.log("SceneServiceInitReceiver", "sceneServiceInitReceiver onReceive");
                // The intent is not inspected here; the filter already admits only the one action.
                Iterator it = listeners.iterator();
                while (it.hasNext()) {
                    ((SceneInitListener) it.next()).onSceneServiceInit();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("oplus.intent.action.SCENE_SERVICE_INIT_SUCCESS");
        // Only senders holding the permission can deliver the broadcast, and RECEIVER_EXPORTED
        // lets it come from other apps. onReceive runs on the EventHubBus handler's thread.
        context.registerReceiver(broadcastReceiver, intentFilter, "oplus.permission.OPLUS_COMPONENT_SAFE",
                EventHubBus.INSTANCE.handler, Context.RECEIVER_EXPORTED);
    }

    @Override
    public final Koin getKoin() {
        return KoinProvider.KoinProviderDefaults.requireKoin(this);
    }
}
