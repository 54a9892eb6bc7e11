/*
 * Builds its Koin module from SingletonModuleDefinition, which declares one DataCollectorService
 * singleton. It reaches the global Koin instance through the default component implementation.
 */
package com.oplus.sdp.di6;

import org.koin.core.module.Module;
import com.oplus.sdp.cardcache.CommonUtils;
import org.koin.core.component.KoinComponent;

/**
 * Used to declare the DataCollector module for injection.
 */
public final class DataCollectorModule implements KoinComponent {
    public static final Module dataCollectorModule = CommonUtils.buildModule(SingletonModuleDefinition.INSTANCE);

    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }
}
