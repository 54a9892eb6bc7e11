/*
 * Exposes a Koin module built from the ModuleDefinition lambda, and resolves its Koin instance
 * through Koin's default global lookup.
 */
package com.oplus.sdp.module;

import com.oplus.sdp.cardcache.CommonUtils;
import org.koin.core.component.KoinComponent;
import org.koin.core.module.Module;

public final class DataCollectorModule implements KoinComponent {
    public static final Module module = CommonUtils.buildModule(ModuleDefinition.instance);

    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }
}
