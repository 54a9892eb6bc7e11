package com.oplus.content;

/**
 * Stand-in for the OEM framework's feature-flag service. No OEM features are declared here, so
 * every hasFeature query answers false.
 */
public class OplusFeatureConfigManager {
    private static final OplusFeatureConfigManager INSTANCE = new OplusFeatureConfigManager();

    public static OplusFeatureConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean hasFeature(String name) {
        return false;
    }
}
