package com.oplus.compat.app;

// Stand-in for the OEM compat SDK's ProcessObserverCallback.

/**
 * Receives the process events that ActivityManagerNative.ProcessObserver forwards from the
 * system's process observer binder.
 */
public interface ProcessObserverCallback {
    void onForegroundActivitiesChanged();

    void onForegroundServicesChanged();

    void onProcessDied(int pid, int uid);
}
