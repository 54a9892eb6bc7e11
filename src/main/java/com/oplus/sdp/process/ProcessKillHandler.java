package com.oplus.sdp.process;

import com.oplus.sdp.appinstall.AppSwitchDataCollector;

import java.util.Map;

/**
 * Handles a killed process: its pid is dropped from the recorded app-died pids, so the app-died
 * shortcut is no longer registered for it.
 */
public final class ProcessKillHandler {
    private ProcessKillHandler() {
    }

    public static void handleProcessKill(int pid) {
        for (Object entry : AppSwitchDataCollector.appDiedMap.entrySet()) {
            Map.Entry mapEntry = (Map.Entry) entry;
            if (mapEntry.getValue() instanceof Integer && (Integer) mapEntry.getValue() == pid) {
                AppSwitchDataCollector.appDiedMap.remove(mapEntry.getKey(), mapEntry.getValue());
            }
        }
    }
}
