package com.oplus.sdp.connection;

/**
 * Device connection service as the device fences use it (resolved through Koin): init, then
 * register a listener under a key and start; stop, then unregister the same key.
 */
public interface DeviceManager {
    void init();

    void register(String key, DeviceConnectionListener listener);

    void unregister(String key);

    void start();

    void stop();
}
