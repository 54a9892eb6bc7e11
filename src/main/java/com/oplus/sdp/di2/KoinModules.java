/*
 * Holds the module filled by ServicesModuleDefinition; the false argument is Koin's createdAtStart
 * flag, so no binding is created eagerly.
 */
package com.oplus.sdp.di2;

public final class KoinModules implements org.koin.core.component.KoinComponent {
    public static final org.koin.core.module.Module module = org.koin.dsl.ModuleDSLKt.module(false, ServicesModuleDefinition.INSTANCE);

    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }
}
