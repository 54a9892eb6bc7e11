package com.oplus.sdp.collector;

import com.oplus.sdp.device.DeviceKind;
import com.oplus.sdp.fact.BluetoothState;

/**
 * The fact store as the collectors see it: each collector passes on what it observed (switches,
 * connections, screen and scene states, residence fences) and the store records it as facts.
 * The shared fact store and fence manager singletons implement it.
 */
public interface FocusModeReceiver {

    void setEnabled(boolean enabled);

    void setFocusMode(boolean enabled);

    void onFocusModeChanged(boolean enabled);

    void setTimeZoneAutoEnabled(boolean enabled);

    void setVerifyCodeReminderEnabled(boolean enabled);

    void updateScreenState(Boolean screenLocked, Boolean screenOn);

    void updateSleepRange(String sleepTime, String wakeTime);

    void updateSmsContent(String smsContent);

    void dispatchState(int state);

    void onConnected(BluetoothState bluetoothState);

    void onDisconnected(BluetoothState bluetoothState);

    void reportInitialState(BluetoothState bluetoothState, boolean enabled);

    void onWifiSwitchChanged(boolean enabled);

    void onWifiConnectionChanged(String ssid, String bssid, boolean connected);

    /** Records the Wi-Fi switch and the connection read together. */
    default void updateWifiState(boolean active, boolean connected, String ssid, String bssid) {
        onWifiSwitchChanged(active);
        onWifiConnectionChanged(ssid, bssid, connected);
    }

    void updateDevice(String deviceId, DeviceKind deviceKind);

    void updateSceneState(boolean active, String packageName, int pid, boolean videoRelayAvailable);

    void updateMeetingState(int pid, String packageName, boolean inMeeting);

    void onRecordRemoved(String packageName, int pid);

    void addFence(double latitude, double longitude, ResidenceType type);

    void removeFence(ResidenceType type);

    void clearFences();

    void unregister();

    void stop();
}
