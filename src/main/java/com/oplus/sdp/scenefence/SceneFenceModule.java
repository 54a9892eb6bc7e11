/*
 * Provides the scene-fence Koin module, built once from SceneFenceModuleDefinition when this class
 * initializes.
 */
package com.oplus.sdp.scenefence;

import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.koin2.KoinProvider;
import org.koin.core.module.Module;

public final class SceneFenceModule implements KoinProvider {
    public static final Module MODULE = CommonUtils.buildModule(SceneFenceModuleDefinition.INSTANCE);
}
