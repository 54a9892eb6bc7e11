package com.oplus.sdp.module;

import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.component.KoinComponent;
import com.oplus.sdp.koinmodule.Module;

public final class DataCollectorModule implements KoinComponent {
    /**
     * Built once at class load from ModuleDefinition, which adds this module's bindings.
     */
    public static final Module module = CommonUtils.buildModule(ModuleDefinition.instance);
}
