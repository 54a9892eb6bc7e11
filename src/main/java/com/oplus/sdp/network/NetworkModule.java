package com.oplus.sdp.network;

import org.koin.core.module.Module;

/**
 * Koin module of the network part, listed in registry.ModuleRegistry. No definition of this part is
 * known, so the module declares none.
 */
public final class NetworkModule {
    public static final Module module = new Module(false);

    private NetworkModule() {
    }
}
