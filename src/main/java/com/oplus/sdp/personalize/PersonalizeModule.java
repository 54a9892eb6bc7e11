package com.oplus.sdp.personalize;

import org.koin.core.module.Module;

/**
 * Koin module of the personalize part, listed in registry.ModuleRegistry. No definition of this part is
 * known, so the module declares none.
 */
public final class PersonalizeModule {
    public static final Module module = new Module(false);

    private PersonalizeModule() {
    }
}
