package com.oplus.sdp.di4;

import com.oplus.sdp.cardcache.CommonUtils;

public final class DiModule implements com.oplus.sdp.v30.a {
    /**
     * Built once, when the class initializes, from DiModuleDefinition.instance.
     */
    public static final com.oplus.sdp.a40.a module = CommonUtils.buildModule(DiModuleDefinition.instance);
}
