/*
 * Holds the Koin module that CommonUtils.buildModule builds from SleepWakeupModuleDefinition,
 * created once when the class is initialized.
 */
package com.oplus.sdp.sleepwake;

import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.koin2.KoinProvider;
import org.koin.core.module.Module;

public final class SleepWakeupModule implements KoinProvider {
    public static final Module module = CommonUtils.buildModule(SleepWakeupModuleDefinition.instance);
}
