/*
 * Builds one Koin module from CardModuleDefinition when the class loads and shares it through the
 * static module field; getKoin uses Koin's default container lookup.
 */
package com.oplus.sdp.di5;

import com.oplus.sdp.cardcache.CommonUtils;

public final class CardDiModule implements org.koin.core.component.KoinComponent {
    public static final org.koin.core.module.Module module = CommonUtils.buildModule(CardModuleDefinition.INSTANCE);

    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }
}
