/*
 * Exposes a Koin module, built once at class initialization from FactoryModuleDefinition, that
 * registers a CalendarDataProxy singleton; getKoin uses Koin's default lookup.
 */
package com.oplus.sdp.calendarmodule;

import com.oplus.sdp.cardcache.CommonUtils;
import org.koin.core.module.Module;

public final class FactoryModule implements org.koin.core.component.KoinComponent {
    public static final Module module = CommonUtils.buildModule(FactoryModuleDefinition.INSTANCE);

    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }
}
