package com.oplus.sdp.locationmodule;

import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.module.Module;

public final class ServiceModule implements com.oplus.sdp.v30.a {
    /**
     * Built once during class initialization. ServiceModuleDefinition supplies the bindings.
     */
    public static final Module module = CommonUtils.buildModule(ServiceModuleDefinition.INSTANCE);
}
