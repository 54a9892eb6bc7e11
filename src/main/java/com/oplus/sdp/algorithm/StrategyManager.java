/*
 * Lazily creates one shared StrategyManager and looks up ProtectStrategy objects by non-negative
 * integer key in its concurrent map, logging each lookup. Callers get null rather than an
 * exception when the key is negative or has no entry.
 */
package com.oplus.sdp.algorithm;

import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.clickprotect.ProtectStrategy;
import com.oplus.sdp.crypto.Logger2;

import java.util.concurrent.ConcurrentHashMap;

public final class StrategyManager {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public volatile static StrategyManager instance2;
    public ConcurrentHashMap instance = new ConcurrentHashMap();

    public static StrategyManager getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two racing threads from each creating one.
        if (instance2 == null) {
            synchronized (StrategyManager.class) {
                if (instance2 == null) {
                    instance2 = new StrategyManager();
                }
            }
        }
        return instance2;
    }

    public final ProtectStrategy getStrategy(int n) {
        if (n < 0) {
            Logger2.error("SortAlgorithmManager.AlgorithmProtectManager", "getStrategy error, param is invalid");
            return null;
        }
        // n is autoboxed to Integer, so entries must be stored under Integer keys for this lookup
        // to find them.
        ProtectStrategy strategy = (ProtectStrategy) this.instance.get(n);
        if (strategy == null) {
            Logger2.error("SortAlgorithmManager.AlgorithmProtectManager", FormatUtils.concatInt("getStrategy error, not match: ", n));
            return null;
        }
        Logger2.debug("SortAlgorithmManager.AlgorithmProtectManager", FormatUtils.concatInt("getStrategy: ", n));
        return strategy;
    }
}
