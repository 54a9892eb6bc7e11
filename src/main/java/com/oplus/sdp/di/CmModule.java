/*
 * Holds the Koin module that CommonUtils.buildModule builds from CmModuleDefinition, created once
 * when this class is initialized.
 */
package com.oplus.sdp.di;

import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.koin2.KoinProvider;
import org.koin.core.module.Module;

public final class CmModule implements KoinProvider {
    public static final Module module = CommonUtils.buildModule(CmModuleDefinition.instance);
}
