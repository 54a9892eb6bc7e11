package com.oplus.sdp.feature;

import org.koin.core.module.Module;

/**
 * Koin module of the feature part, listed in registry.ModuleRegistry. No definition of this part is
 * known, so the module declares none.
 */
public final class FeatureModule {
    public static final Module module = new Module(false);

    private FeatureModule() {
    }
}
