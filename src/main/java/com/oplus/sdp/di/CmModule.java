package com.oplus.sdp.di;

import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.koin2.KoinProvider;
import com.oplus.sdp.module.Module;

/**
 * Built once, when the class is initialized, from CmModuleDefinition.
 */
public final class CmModule implements KoinProvider {
    public static final Module module = CommonUtils.buildModule(CmModuleDefinition.instance);
}
