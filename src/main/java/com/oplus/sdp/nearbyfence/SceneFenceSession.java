/*
 * Fence that relays device status and connection-state changes from the shared SceneManager to its
 * subscribers as fence events. The manager is resolved lazily through ManagerLazy. The first
 * subscriber registers the listener under the fence key and starts a scan, and the last
 * unsubscribe stops the scan and then removes that listener. Of the listener's callbacks, only
 * status and state changes turn into events, each sent through BaseFence.dispatchEvent.
 */
package com.oplus.sdp.nearbyfence;

import android.content.Context;
import android.os.Bundle;

import kotlin.LazyKt;
import com.oplus.sdp.device.ConnectState;
import com.oplus.sdp.device.Device;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence.BaseFence;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.nearby.DeviceAbilityEvent;
import com.oplus.sdp.nearby.StateChangedEvent;
import com.oplus.sdp.nearby.StatusChangedEvent;
import com.oplus.sdp.scene.SceneManager;
import com.oplus.sdp.scene.SceneManagerListener;
import kotlin.jvm.internal.Intrinsics;

public final class SceneFenceSession extends BaseFence {
    /**
     * Key the listener is registered and removed under in SceneManager; it is the same key given
     * to the base fence.
     */
    public final String cacheKey;
    public final Lazy managerLazy;
    public final SceneManagerListener sceneListener;

    public SceneFenceSession(Context context, String str, DeviceAbilityEvent deviceAbilityEvent, EventReceiver eventReceiver) {
        super(str, deviceAbilityEvent, eventReceiver);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(deviceAbilityEvent, "config");
        Intrinsics.checkNotNullParameter(eventReceiver, "callback");
        this.cacheKey = str;
        // SYNCHRONIZED mode makes concurrent first accesses resolve the manager only once.
        this.managerLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ManagerLazy(this));
        // Only status and state changes are forwarded to the fence callback
        this.sceneListener = new SceneManagerListener() {
            @Override
            public final void onDeviceFound(Device device, Bundle extras, int code) {}

            @Override
            public final void onDeviceUpdated(Device device, Bundle extras, int code) {}

            @Override
            public final void onScanStarted() {}

            @Override
            public final void onStatusChanged(Device device, int status, String message) {
                BaseFence.dispatchEvent(SceneFenceSession.this, new StatusChangedEvent(device, status, message));
            }

            @Override
            public final void onStateChanged(Device device, ConnectState oldState, ConnectState newState) {
                BaseFence.dispatchEvent(SceneFenceSession.this, new StateChangedEvent(device, oldState, newState));
            }

            @Override
            public final void onScanStopped() {}

            @Override
            public final void onReleased() {}
        };
    }

    @Override
    public final void onFirstSubscribe() {
        ((SceneManager) this.managerLazy.getValue()).addListener(this.cacheKey, this.sceneListener);
        ((SceneManager) this.managerLazy.getValue()).startScan();
    }

    @Override
    public final void onLastUnsubscribe() {
        ((SceneManager) this.managerLazy.getValue()).stopScan();
        ((SceneManager) this.managerLazy.getValue()).removeListener(this.cacheKey);
    }
}
