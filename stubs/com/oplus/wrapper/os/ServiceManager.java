package com.oplus.wrapper.os;

import android.os.IBinder;

/**
 * Stand-in for the OEM framework's ServiceManager wrapper. OEM system services are absent here,
 * so checkService answers null.
 */
public final class ServiceManager {
    public static IBinder checkService(String name) {
        return null;
    }
}
