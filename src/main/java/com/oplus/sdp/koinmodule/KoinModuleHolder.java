package com.oplus.sdp.koinmodule;

import com.oplus.sdp.a40.Module;
import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.u30.Koin;
import com.oplus.sdp.koin2.KoinComponent;

public final class KoinModuleHolder implements KoinComponent {

    /**
     * Built once, when the class is initialised, from the ModuleDefinition lambda.
     */
    public static final Module module = CommonUtils.createModule(ModuleDefinition.instance);

    @Override
    public final Koin getKoin() {
        return KoinComponent.a_2.a(this);
    }
}
