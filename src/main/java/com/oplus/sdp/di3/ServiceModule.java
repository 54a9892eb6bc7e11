package com.oplus.sdp.di3;

import com.oplus.sdp.a40.Module;
import com.oplus.sdp.cardcache.CommonUtils;

public final class ServiceModule implements com.oplus.sdp.v30.a {

    /**
     * Built once at class load from ModuleDefinition's registrations.
     */
    public static final Module MODULE = CommonUtils.buildModule(ModuleDefinition.INSTANCE);
}
