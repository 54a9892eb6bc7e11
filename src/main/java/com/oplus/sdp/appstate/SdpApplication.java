/*
 * Holds process-wide static handles and settings, and starts dependency injection for the whole
 * app. Android calls attachBaseContext before onCreate, so instance, appContext and processName
 * are already set when onCreate runs. onCreate records the version name and puts the application
 * itself into a module as the root-scope Context singleton. It then starts one Koin container with
 * that module and every other module holder, and only after that raises initialized. Lookups such
 * as CalendarContextLookup depend on that Context definition being present.
 */
package com.oplus.sdp.appstate;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.oplus.sdp.androidlogger.AndroidLogger;
import com.oplus.sdp.dispatch.ValueUtils;

import java.util.Arrays;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import org.koin.core.KoinApplication;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;

/**
* SDP 应用类 (SdpApplication)
* 功能：
* 1. 提供 Application 上下文访问。
* 2. 保存若干全局参数。
*/
public class SdpApplication extends Application {
    @SuppressLint("StaticFieldLeak")
    public static SdpApplication instance;
    /** The application context, set with {@link #instance}. */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static String processName = null;

    /**
     * 12 * 3600 = 43200 seconds, which is twelve hours.
     */
    public static int syncIntervalSeconds = 12 * 3600;
    public static long lastSyncTime = 0;

    public static long lastCheckTime = 0;
    /**
     * 120 * 1000 = 120000 ms, which is two minutes.
     */
    public static long timeoutMillis = 120 * 1000;
    public static int maxRecords = 200;
    public static boolean debugEnabled = false;
    public static boolean uploadPending = false;
    /**
     * Volatile, so the write made in onCreate is seen by other threads that read it without locks.
     */
    public static volatile boolean initialized = false;
    /**
     * True when the device booted slowly; the service then waits longer before its second init step. The tree
     * names nothing that tells a slow boot, so nothing sets it.
     */
    public static volatile boolean isSlowBoot = false;
    /** True while the process serves a backup or restore; advertisement requests wait then. */
    public static volatile boolean isBackup = false;
    /** The app's version name, read in onCreate; VersionGate compares against it. */
    public static String applicationVersion = "";

    /**
     * Null until attachBaseContext has run.
     */
    public static SdpApplication getInstance() {
        return instance;
    }

    public static String getProcessName() {
        return processName;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Both statics point at the same Application object. They are set before onCreate, so code
        // running during onCreate can already use them.
        instance = this;
        appContext = this;
        // Read as the OS ROM version (for example "V13.1.0") by the sell-mode and sort checks.
        processName = android.os.SystemProperties.get("ro.build.version.oplusrom", "");
    }

    /**
     * Starts the one Koin container with every module holder of the app, and the application
     * Context that the definitions resolve from the root scope.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        String versionName = com.oplus.sdp.crypto.DeviceConfig.getVersionName(this);
        // A null version name leaves applicationVersion at its empty-string default.
        if (versionName != null) {
            applicationVersion = versionName;
        }
        Module contextModule = new Module(false);
        // Registers a singleton factory that always returns this application, keyed by Context
        // with no qualifier in the root scope, so any get or inject of Context resolves to it.
        ValueUtils.createAndRegister(new BeanDefinition<Context>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(Context.class), null, (scope, params) -> this, Kind.Singleton, CollectionsKt.emptyList()),
                contextModule, BeanDefinitionKt.indexKey(Reflection.getOrCreateKotlinClass(Context.class), null, ScopeRegistry.Companion.getRootScopeQualifier()), false);
        // Builds the container with AndroidLogger for Koin's own messages and all modules at once.
        // Definitions in any of these modules can then resolve the Context registered just above.
        DefaultContextExtKt.startKoin(KoinApplication.Companion.init().logger(new AndroidLogger()).modules(Arrays.asList(contextModule,
                com.oplus.sdp.di.CmModule.module, com.oplus.sdp.di2.KoinModules.module, com.oplus.sdp.di3.ServiceModule.MODULE,
                com.oplus.sdp.di4.DiModule.module, com.oplus.sdp.di5.CardDiModule.module, com.oplus.sdp.di6.DataCollectorModule.dataCollectorModule,
                com.oplus.sdp.di8.IntentModule.module, com.oplus.sdp.koinmodule.KoinModuleHolder.module, com.oplus.sdp.module.DataCollectorModule.module,
                com.oplus.sdp.module2.CoreModule.moduleDefinition, com.oplus.sdp.calendarmodule.FactoryModule.module,
                com.oplus.sdp.locationmodule.ServiceModule.module, com.oplus.sdp.sleepwake.SleepWakeupModule.module,
                com.oplus.sdp.inject.DiModule.module, com.oplus.sdp.scenefence.SceneFenceModule.MODULE)));
        // The providers refuse with "application not created" until this is set.
        initialized = true;
    }
}
