package com.oplus.sdp.express;

import org.koin.core.module.Module;

/**
 * Koin module of the express part, listed in registry.ModuleRegistry. No definition of this part is
 * known, so the module declares none.
 */
public final class ExpressModule {
    public static final Module module = new Module(false);

    private ExpressModule() {
    }
}
