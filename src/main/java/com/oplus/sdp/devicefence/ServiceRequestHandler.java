/*
 * Bridges a DeviceManager to the fence event stream for one key. The manager is resolved through
 * Koin on first use. The first subscriber causes init, registration of the listener under this
 * key, and start; the last unsubscribe stops the manager and removes that registration. While
 * registered, the listener turns connect and disconnect callbacks into device events, and service
 * lifecycle callbacks into DeviceAbilityFenceEvent codes, each passed to BaseFence.dispatchEvent.
 */
package com.oplus.sdp.devicefence;

import android.os.Bundle;

import kotlin.LazyKt;
import com.oplus.sdp.connection.DeviceConnectionListener;
import com.oplus.sdp.connection.DeviceManager;
import com.oplus.sdp.device.ConnectState;
import com.oplus.sdp.device.Device;
import com.oplus.sdp.deviceevent.DeviceAbilityFence;
import com.oplus.sdp.deviceevent.DeviceAbilityFenceEvent;
import com.oplus.sdp.deviceevent.DeviceConnectedEvent;
import com.oplus.sdp.deviceevent.DeviceDisconnectedEvent;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence.BaseFence;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class ServiceRequestHandler extends BaseFence {
    public final String key;
    public final DeviceConnectionListener listener;
    public final Lazy<DeviceManager> manager;

    public ServiceRequestHandler(String key, DeviceAbilityFence config, EventReceiver callback) {
        super(key, config, callback);
        this.key = key;
        this.manager = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ManagerLazyInitializer(this));
        // State changes and device errors are dropped; only the other five callbacks produce
        // events.
        this.listener = new DeviceConnectionListener() {
            @Override
            public void onConnectStateChanged(Device device, ConnectState oldState, ConnectState newState) {
            }

            @Override
            public void onDeviceConnected(Device device, Bundle bundle, int connectCode) {
                // Connect and disconnect events carry the device, bundle and code exactly as the
                // manager reported them.
                BaseFence.dispatchEvent(ServiceRequestHandler.this, new DeviceConnectedEvent(device, bundle, connectCode));
            }

            @Override
            public void onDeviceDisconnected(Device device, Bundle bundle, int disconnectCode) {
                BaseFence.dispatchEvent(ServiceRequestHandler.this, new DeviceDisconnectedEvent(device, bundle, disconnectCode));
            }

            @Override
            public void onDeviceError(Device device, int errorCode, String detail) {
            }

            @Override
            public void onServiceReset() {
                // Service callbacks map to fixed codes: started is 1, stopped is 2 and reset is 4.
                BaseFence.dispatchEvent(ServiceRequestHandler.this, new DeviceAbilityFenceEvent(4));
            }

            @Override
            public void onServiceStarted() {
                BaseFence.dispatchEvent(ServiceRequestHandler.this, new DeviceAbilityFenceEvent(1));
            }

            @Override
            public void onServiceStopped() {
                BaseFence.dispatchEvent(ServiceRequestHandler.this, new DeviceAbilityFenceEvent(2));
            }
        };
    }

    @Override
    public final void onFirstSubscribe() {
        // init, register and start run in this order on the one lazily resolved manager.
        manager.getValue().init();
        manager.getValue().register(key, listener);
        manager.getValue().start();
    }

    @Override
    public final void onLastUnsubscribe() {
        // Stops the manager before removing this key's listener, the reverse of the subscribe
        // order.
        manager.getValue().stop();
        manager.getValue().unregister(key);
    }
}
