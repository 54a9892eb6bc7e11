package com.oplus.sdp.inject;

import com.oplus.sdp.a40.Module;
import com.oplus.sdp.cardcache.CommonUtils;

public final class DiModule implements com.oplus.sdp.v30.a {
    /**
     * Built once when the class initializes, from ModuleDefinition, which registers the
     * CoreService and WrapperService singletons.
     */
    public static final Module module = CommonUtils.buildModule(ModuleDefinition.instance);
}
