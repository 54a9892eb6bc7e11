package com.oplus.sdp.di6;

import com.oplus.sdp.a40.Module;
import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.koin2.KoinComponent;

/**
 * Used to declare the DataCollector module for injection.
 */
public final class DataCollectorModule implements KoinComponent {
    /**
     * Koin must load this module before DataCollectorService can be resolved.
     */
    public static final Module dataCollectorModule = CommonUtils.buildModule(SingletonModuleDefinition.INSTANCE);
}
