/*
 * Holds the Koin module, built once at class load from DiModuleDefinition, and reaches Koin
 * through the default KoinComponent implementation.
 */
package com.oplus.sdp.di4;

import com.oplus.sdp.cardcache.CommonUtils;

public final class DiModule implements org.koin.core.component.KoinComponent {
    public static final org.koin.core.module.Module module = CommonUtils.buildModule(DiModuleDefinition.instance);

    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }
}
