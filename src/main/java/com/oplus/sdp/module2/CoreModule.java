/*
 * Koin component that holds the module built from CoreModuleDefinition and resolves through the
 * default Koin instance.
 */
package com.oplus.sdp.module2;

import com.oplus.sdp.cardcache.CommonUtils;

public final class CoreModule implements org.koin.core.component.KoinComponent {
    public static final org.koin.core.module.Module moduleDefinition = CommonUtils.buildModule(CoreModuleDefinition.instance);

    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }
}
