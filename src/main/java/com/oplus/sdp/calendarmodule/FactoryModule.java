package com.oplus.sdp.calendarmodule;

import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.module.Module;

public final class FactoryModule implements com.oplus.sdp.v30.a {
    /**
     * Built once during class initialization. FactoryModuleDefinition supplies the bindings.
     */
    public static final Module module = CommonUtils.buildModule(FactoryModuleDefinition.INSTANCE);
}
