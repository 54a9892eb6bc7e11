package com.oplus.wrapper.bluetooth;

/**
 * Stand-in for the OEM framework's Bluetooth adapter wrapper (hidden API access). The connection
 * state is read from the wrapped adapter by reflection; when that is not possible it is
 * STATE_DISCONNECTED (0).
 */
public class BluetoothAdapter {
    private final android.bluetooth.BluetoothAdapter adapter;

    public BluetoothAdapter(android.bluetooth.BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    public int getConnectionState() {
        try {
            java.lang.reflect.Method m = android.bluetooth.BluetoothAdapter.class.getDeclaredMethod("getConnectionState");
            m.setAccessible(true);
            Object v = m.invoke(this.adapter);
            return v instanceof Integer ? (Integer) v : 0;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }
}
