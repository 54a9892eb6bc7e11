/*
 * Holds the Koin module that `CommonUtils.buildModule` returns for ModuleDefinition; `getKoin`
 * uses Koin's default container lookup.
 */
package com.oplus.sdp.inject;

import org.koin.core.module.Module;
import com.oplus.sdp.cardcache.CommonUtils;

public final class DiModule implements org.koin.core.component.KoinComponent {
    public static final Module module = CommonUtils.buildModule(ModuleDefinition.instance);

    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }
}
