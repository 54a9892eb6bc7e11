package com.oplus.metis.v2.util;

/**
 * Feature switches of the running device.
 */
public final class FeatureUtil {
    private FeatureUtil() {
    }

    /**
     * The ubiquitous service features (recommendation, MDP and push connections, the package
     * receivers) run on phones only; ContextAwareService.onDestroy likewise skips their teardown
     * on tablets.
     */
    public static boolean isEnableUbiquitous2() {
        return !MetisUtils.isTabletDevice();
    }
}
