/*
 * Builds one Koin module, when the class is initialized, by applying ModuleDefinition, and exposes
 * the global Koin instance as a KoinComponent.
 */
package com.oplus.sdp.koinmodule;

import org.koin.core.module.Module;
import com.oplus.sdp.cardcache.CommonUtils;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class KoinModuleHolder implements KoinComponent {

    public static final Module module = CommonUtils.buildModule(ModuleDefinition.instance);

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
