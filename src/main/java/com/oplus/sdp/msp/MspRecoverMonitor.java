package com.oplus.sdp.msp;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Watches for the service process coming back after an update (DispatchRunnable kind 1 compares
 * the stored version with the installed one) and tells the listeners registered under each key.
 */
public final class MspRecoverMonitor {
    public static final Map<String, List<MspRecoverListener>> listeners = new ConcurrentHashMap<>();
}
