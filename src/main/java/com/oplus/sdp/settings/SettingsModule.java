package com.oplus.sdp.settings;

import org.koin.core.module.Module;

/**
 * Koin module of the settings part, listed in registry.ModuleRegistry. No definition of this part is
 * known, so the module declares none.
 */
public final class SettingsModule {
    public static final Module module = new Module(false);

    private SettingsModule() {
    }
}
