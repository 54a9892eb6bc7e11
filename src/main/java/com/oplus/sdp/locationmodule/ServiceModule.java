/*
 * Exposes a Koin module, built once at class initialization from ServiceModuleDefinition,
 * registering the location listener and location-fence singletons; getKoin uses Koin's default
 * lookup.
 */
package com.oplus.sdp.locationmodule;

import com.oplus.sdp.cardcache.CommonUtils;
import org.koin.core.module.Module;

public final class ServiceModule implements org.koin.core.component.KoinComponent {
    public static final Module module = CommonUtils.buildModule(ServiceModuleDefinition.INSTANCE);

    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }
}
