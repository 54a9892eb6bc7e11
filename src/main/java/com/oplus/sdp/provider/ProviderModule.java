package com.oplus.sdp.provider;

import org.koin.core.module.Module;

/**
 * Koin module of the provider part, listed in registry.ModuleRegistry. No definition of this part is
 * known, so the module declares none.
 */
public final class ProviderModule {
    public static final Module module = new Module(false);

    private ProviderModule() {
    }
}
