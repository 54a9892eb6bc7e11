/*
 * Fence that turns Wi-Fi monitor callbacks into fence events and keeps the latest connection
 * state. WifiStateProvider is resolved lazily through WifiManagerProvider; the fence registers as
 * its monitor on first subscribe and unregisters on last unsubscribe. Each callback replaces
 * wifiState with a new WifiConnectionState before reporting one event with it, so the state
 * matches the last reported event.
 */
package com.oplus.sdp.wifistate;

import com.oplus.sdp.fence.BaseAbilityFence;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence.Result;
import com.oplus.sdp.fence.BaseFence;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.crypto.Logger2;
import kotlin.LazyKt;
import com.oplus.sdp.wifi.WifiStateMonitor;
import com.oplus.sdp.wifievent.WifiConnectionState;
import com.oplus.sdp.wifievent.WifiFenceEvent;

/**
 * Wi-Fi 围栏
 */
public final class WifiStateFence extends BaseFence implements WifiStateMonitor {

    // Wifi管理类: WifiStateProvider
    public final Lazy managerLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new WifiManagerProvider(this));

    // 当前Wifi连接状态
    public WifiConnectionState wifiState;

    public WifiStateFence(String name,
                          BaseAbilityFence config,
                          final EventReceiver eventReceiver) {
        super(name, config, eventReceiver);
    }

    // 首次注册时注册监听
    @Override
    public void onFirstSubscribe() {
        ((WifiStateProvider) managerLazy.getValue()).addMonitor(this);
    }

    // 取消订阅时反注册监听
    @Override
    public void onLastUnsubscribe() {
        ((WifiStateProvider) managerLazy.getValue()).removeMonitor(this);
    }

    @Override
    public void onWifiStateChanged(boolean enable) {
        final WifiFenceEvent fenceEvent;
        if (enable) {
            fenceEvent = new WifiFenceEvent(WifiStateFence.WifiEventType.WIFI_OPEN);
        } else {
            fenceEvent = new WifiFenceEvent(WifiStateFence.WifiEventType.WIFI_CLOSE);
        }
        // Enable and disable callbacks carry no network identity, so the state is reset to an
        // empty SSID and BSSID even when Wi-Fi turns on.
        wifiState = new WifiConnectionState("", "");
        Logger2.d("DataCollector_WifiStateFence", "onWifiStateChanged fenceEvent: " + fenceEvent.type);
        reportEvent(fenceEvent, wifiState);
    }

    @Override
    public Result getCurrentState() {
        // Null until a callback arrives; subscribing does not read an initial state.
        return wifiState;
    }

    @Override
    public void onWifiConnectedChanged(String ssid, String bssid, boolean connected) {
        final WifiFenceEvent fenceEvent;
        if (connected) {
            fenceEvent = new WifiFenceEvent(WifiStateFence.WifiEventType.WIFI_CONNECT);
        } else {
            fenceEvent = new WifiFenceEvent(WifiStateFence.WifiEventType.WIFI_DISCONNECT);
        }
        // The ssid and bssid are kept as given for both connect and disconnect events.
        wifiState = new WifiConnectionState(ssid, bssid);
        Logger2.d("DataCollector_WifiStateFence", "onWifiConnectedChanged fenceEvent: " + fenceEvent.type);
        reportEvent(fenceEvent, wifiState);
    }

    /**
     * Each event type uses a distinct bit value: 1, 2, 4 and 8.
     */
    private static final class WifiEventType {
        // Wifi连接成功
        public static final int WIFI_CONNECT = 4;
        // Wifi开启
        public static final int WIFI_OPEN = 1;
        // Wifi断开
        public static final int WIFI_DISCONNECT = 8;
        // Wifi关闭
        public static final int WIFI_CLOSE = 2;

        /**
         * Private constructor; the class only holds constants.
         */
        private WifiEventType() {
        }
    }
}
