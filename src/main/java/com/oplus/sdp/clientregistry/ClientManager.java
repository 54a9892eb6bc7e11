/*
 * Keeps the remote callbacks of context-awareness clients and cleans up after a client whose
 * process dies. RemoteCallbackList notifies CallbackDeathList when a registered binder dies. When
 * the cookie registered with that callback is a package-name string, it drops that package's
 * dynamic intent subscriptions that have no source and removes the package's facts from
 * FactManager. The subscription controller is injected lazily and shared by all instances.
 */
package com.oplus.sdp.clientregistry;

import android.os.RemoteCallbackList;

import com.oplus.contextaware.client.IContextAwarenessCallBack;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.intent5.EventMode;
import com.oplus.sdp.intent5.Subscription;
import com.oplus.sdp.intent9.IntentSubscriptionManager;
import kotlin.Lazy;
import com.oplus.sdp.intent9.IntentSubscriptionController;
import com.oplus.sdp.apprecommend2.ListFactory;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
* 客户端注册 (Client Registry)
* 功能：
* 1. 维护 Client 回调列表，支持进程死亡感知。
* 2. 客户端注册。
*/
public final class ClientManager {
    public static final Lazy<IntentSubscriptionController> registrationService =
            ListFactory.inject(IntentSubscriptionController.class);
    public static volatile ClientManager instance = null;
    public final CallbackDeathList callbackList = new CallbackDeathList();

    public volatile boolean active = true;

    public static final class CallbackDeathList extends RemoteCallbackList<IContextAwarenessCallBack> {
        @Override
        public final void onCallbackDied(IContextAwarenessCallBack callback, Object cookie) {
            super.onCallbackDied(callback, cookie);
            // Only a String cookie triggers cleanup; any other cookie is only logged.
            if (cookie instanceof String pkg) {
                // 移除该客户端未保留的动态意图订阅
                IntentSubscriptionManager subscriptionManager = registrationService.getValue().subscriptionManager;
                Map<String, Subscription> subscriptions = subscriptionManager.subscriptionMap;
                // Matches are collected first and unsubscribed in a second loop, so
                // subscriptionMap is not being iterated while unsubscribe runs.
                LinkedHashMap<String, Subscription> removable = new LinkedHashMap<>();
                for (Map.Entry<String, Subscription> entry : subscriptions.entrySet()) {
                    Subscription subscription = entry.getValue();
                    // A subscription is removed only if all three hold: it belongs to this
                    // package, it is DYNAMIC, and its subscriptionSource is null.
                    if (Intrinsics.areEqual(subscription.subscriberId, pkg) && subscription.subscriptionType == EventMode.DYNAMIC
                            && subscription.subscriptionSource == null) {
                        removable.put(entry.getKey(), subscription);
                    }
                }
                for (Map.Entry<String, Subscription> entry : removable.entrySet()) {
                    subscriptionManager.unsubscribe(entry.getValue());
                }
                FactManager.getInstance().removeFactClient(pkg);
            }
            Logger2.log("ClientManager", "onCallbackDied: " + cookie);
        }
    }
}
