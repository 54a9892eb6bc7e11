/*
 * Builds the single Koin Module once, at class load, from ModuleDefinition, and gives callers the
 * global Koin instance through KoinComponent's default getKoin.
 */
package com.oplus.sdp.di3;

import org.koin.core.module.Module;
import com.oplus.sdp.cardcache.CommonUtils;

public final class ServiceModule implements org.koin.core.component.KoinComponent {

    public static final Module MODULE = CommonUtils.buildModule(ModuleDefinition.INSTANCE);

    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }
}
