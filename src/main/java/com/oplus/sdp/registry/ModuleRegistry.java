/*
 * Gathers the dependency-injection Module definitions from the feature packages into one read-only
 * list, so they can be loaded together. Several modules share simple names such as ServiceModule,
 * DataCollectorModule and DiModule. Those from other packages are written fully qualified to tell
 * them apart.
 */
package com.oplus.sdp.registry;

import org.koin.core.module.Module;
import com.oplus.sdp.module2.CoreModule;
import com.oplus.sdp.di2.KoinModules;
import com.oplus.sdp.feature.FeatureModule;
import com.oplus.sdp.koinmodule.KoinModuleHolder;
import com.oplus.sdp.inject.DiModule;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.module.DataCollectorModule;
import com.oplus.sdp.provider.ProviderModule;
import com.oplus.sdp.scenefence.SceneFenceModule;
import com.oplus.sdp.di3.ServiceModule;
import com.oplus.sdp.settings.SettingsModule;

import java.util.List;

public final class ModuleRegistry {
    /**
     * listOf keeps the order written here, and the fields are read once when the class
     * initializes.
     */
    public static final List<Module> modules = CollectionsKt.listOf(
            KoinModules.module,
            DiModule.module,
            ProviderModule.module,
            SceneFenceModule.MODULE,
            DataCollectorModule.module,
            com.oplus.sdp.locationmodule.ServiceModule.module,
            SettingsModule.module,
            com.oplus.sdp.network.NetworkModule.module,
            com.oplus.sdp.di6.DataCollectorModule.dataCollectorModule,
            com.oplus.sdp.di.CmModule.module,
            com.oplus.sdp.di4.DiModule.module,
            com.oplus.sdp.express.ExpressModule.module,
            ServiceModule.MODULE,
            com.oplus.sdp.calendarmodule.FactoryModule.module,
            CoreModule.moduleDefinition,
            com.oplus.sdp.sleepwake.SleepWakeupModule.module,
            com.oplus.sdp.personalize.PersonalizeModule.module,
            KoinModuleHolder.module,
            FeatureModule.module
    );
}
