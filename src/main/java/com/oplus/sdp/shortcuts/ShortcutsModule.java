/*
 * Keeps the shortcuts package's rule registration in step with that package's state. A lazily
 * created singleton, reached through ShortcutsHolder, owns a fence listener that reacts to
 * install, uninstall, data-clear and settings-status events. On install, the listener calls
 * launchShortcuts, which checks the package's compat-version meta-data. It asks the package's
 * provider to register again when the digest stored in preferences is missing or differs from the
 * digest in secure settings. Uninstall and data-clear drop the package's rules and the stored
 * digest, and a status event stores the new digest. Most paths do nothing while the public context
 * field is null.
 */
package com.oplus.sdp.shortcuts;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.oplus.metis.v2.rule.RuleManager2;
import com.oplus.sdp.appclear.AppClearDataEvent;
import com.oplus.sdp.appinstall.AppInstallEvent;
import com.oplus.sdp.appinstall.AppUninstallEvent;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.MetaDataManager;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.BuilderUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.dispatch3.ShortcutProviderTask;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.status.StatusMessage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class ShortcutsModule {
    /**
     * The listener is created in the constructor, and the three fence keys are looked up by name
     * through ContextHolder.getString.
     */
    public final ShortcutFenceListener fenceListener;
    public final String installFenceKey;

    /**
     * Dispatches on the event's runtime type, and events of any other type are ignored. The
     * install, uninstall and data-clear branches log the event's package name before acting.
     */
    public final class ShortcutFenceListener implements EventReceiver {
        @Override  // com.oplus.sdp.fence.EventReceiver
        public void onReceive(String fenceKey, BaseFenceEvent fenceEvent, EventContext eventContext) {
            Intrinsics.checkNotNullParameter(fenceKey, "fenceKey");
            Intrinsics.checkNotNullParameter(fenceEvent, "fenceEvent");
            if(fenceEvent instanceof AppInstallEvent) {
                AppInstallEvent installEvent = (AppInstallEvent)fenceEvent;
                SceneUtils.queryMetisInt("ShortcutsModule", ValueUtils.newStringBuilder("AppInstallEvent: ").append(installEvent.appInfo.packageName).toString());
                // The cache entry for the installed package is cleared before launchShortcuts runs
                // isCompatVersion, which reads that cache for the shortcuts package.
                MetaDataManager.removeCache(installEvent.appInfo.packageName);
                ShortcutsModule.this.launchShortcuts();
                return;
            }
            else if(fenceEvent instanceof AppUninstallEvent) {
                AppUninstallEvent uninstallEvent = (AppUninstallEvent)fenceEvent;
                SceneUtils.queryMetisInt("ShortcutsModule", ValueUtils.newStringBuilder("AppUnInstallEvent: ").append(uninstallEvent.appInfo.packageName).toString());
                MetaDataManager.removeCache(uninstallEvent.appInfo.packageName);
                if(ShortcutsModule.this.context != null) {
                    // Removing the package's rules and the stored digest means the next
                    // launchShortcuts finds no digest and calls the provider again. With a null
                    // context, this branch only logs and clears the cache.
                    RuleManager2.getInstance(ShortcutsModule.this.context).unregisterPackageRules("com.coloros.shortcuts");
                    PreferenceUtils.removeValue(ShortcutsModule.this.context, "shortcut_register_success_digest");
                    return;
                }
            }
            else {
                if(fenceEvent instanceof AppClearDataEvent) {
                    SceneUtils.queryMetisInt("ShortcutsModule", ValueUtils.newStringBuilder("AppClearDataEvent: ").append(((AppClearDataEvent)fenceEvent).appClearDataInfo.packageName).toString());
                    if(ShortcutsModule.this.context != null) {
                        // Data-clear handles rules and digest the same way as uninstall but leaves
                        // the meta-data cache alone.
                        RuleManager2.getInstance(ShortcutsModule.this.context).unregisterPackageRules("com.coloros.shortcuts");
                        PreferenceUtils.removeValue(ShortcutsModule.this.context, "shortcut_register_success_digest");
                    }
                    return;
                }
                if(fenceEvent instanceof StatusMessage) {
                    StatusMessage statusMessage = (StatusMessage)fenceEvent;
                    SceneUtils.queryMetisInt("ShortcutsModule", ValueUtils.newStringBuilder("Settings change, status=").append(statusMessage.status).toString());
                    if(ShortcutsModule.this.context != null) {
                        // Storing the status as the digest lets the next launchShortcuts skip the
                        // provider call, as long as secure settings hold the same string.
                        PreferenceUtils.putString2(ShortcutsModule.this.context, "shortcut_register_success_digest", statusMessage.status);
                    }
                }
            }
        }
    }

    public static final class ShortcutsHolder {
        /**
         * Double-checked creation on the volatile instance field, locking on the holder. The first
         * caller builds the module, and later callers return it without taking the lock.
         */
        public final ShortcutsModule getInstance() {
            ShortcutsModule module;
            if(ShortcutsModule.instance == null) {
                synchronized(this) {
                    module = ShortcutsModule.instance;
                    if(module == null) {
                        module = new ShortcutsModule();
                        ShortcutsModule.instance = module;
                    }
                }
                return module;
            }

            return ShortcutsModule.instance;
        }
    }

    /**
     * Assigned from outside. The listener branches that use it and launchShortcuts and
     * callProvider check it for null first.
     */
    public Context context;
    public final String dataClearFenceKey;
    /**
     * volatile, so a module published inside the lock is seen fully constructed by callers that
     * skip the lock.
     */
    public static volatile ShortcutsModule instance = null;
    public static final ShortcutsHolder holder;
    public final String registerSettingsFenceKey;

    static {
        holder = new ShortcutsHolder();
    }

    public ShortcutsModule() {
        this.installFenceKey = ContextHolder.getString("shortcut_app_install_fence");
        this.dataClearFenceKey = ContextHolder.getString("shortcut_app_data_clear_fence");
        this.registerSettingsFenceKey = ContextHolder.getString("shortcut_register_settings_fence");
        this.fenceListener = new ShortcutFenceListener();
    }

    /**
     * Reads the shortcuts package's meta-data entry shortcut_awareness_compat_version. It uses
     * MetaDataManager's cache when the key is present there, and otherwise reads it from the
     * installed package and caches the result. It returns true only for an Integer above 0. A
     * missing package, a missing entry or a non-Integer value gives false.
     */
    public static final boolean isCompatVersion() {
        String ShortcutPkg = "com.coloros.shortcuts";
        String key = "shortcut_awareness_compat_version";
        HashMap cachedMeta = (HashMap) MetaDataManager.getCache().get(ShortcutPkg);
        Object compatVersionCode = null;
        // A key present with a null value still counts as cached, so a failed lookup stored below
        // is not repeated until the entry is cleared.
        if(cachedMeta != null && cachedMeta.containsKey(key)) {
            Object version = cachedMeta.get(key);
            Logger2.debug("MetaDataManager", BuilderUtils.builderOf("getMetaData from cache, pkg=", ShortcutPkg, ", key=", key, ", value=").append(version).toString());
            if(cachedMeta.get(key) != null) {
                compatVersionCode = version instanceof Integer ? (Integer) version : null;
            }
        }
        else {
            Serializable version = null;
            Object result = null;
            try {
                // Flag 128 asks for the meta-data bundle. A missing package or an absent bundle
                // throws, and the catch records it as a failure.
                ApplicationInfo applicationInfo = SdpApplication.getInstance().getPackageManager().getApplicationInfo("com.coloros.shortcuts", PackageManager.ApplicationInfoFlags.of(128L));
                version = applicationInfo.metaData.getParcelable(key, Integer.class);
                if(version != null) {
                    result = Unit.INSTANCE;
                }
            }
            catch(Throwable error) {
                result = ResultKt.createFailure(error);
            }

            // The failure is printed and logged but not rethrown; version stays null and is cached
            // that way.
            Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
            if(failure != null) {
                failure.printStackTrace();
                Logger2.error("MetaDataManager", MiscUtils.appendErrorMessage(failure, BuilderUtils.builderOf("getMetaData fail, pkg=", ShortcutPkg, ", key=", key, ": ")));
            }

            Logger2.info("MetaDataManager", BuilderUtils.builderOf("getMetaData from app, pkg=", ShortcutPkg, ", key=", key, ", value=").append(version).toString());
            // putIfAbsent keeps an existing per-package map, so other keys already cached for the
            // package survive.
            MetaDataManager.getCache().putIfAbsent(ShortcutPkg, new HashMap<>());
            Map map = (HashMap) MetaDataManager.getCache().get(ShortcutPkg);
            if(map != null) {
                map.put(key, version);
            }

            compatVersionCode = version;
        }

        Integer compatVersion = (Integer) compatVersionCode;
        // For example, a value of 2 gives true, while 0, a negative number or null gives false.
        boolean compatible = compatVersion != null ? compatVersion.intValue() > 0 : false;
        SceneUtils.queryMetisValue("ShortcutsModule", ValueUtils.concatBoolean("isCompatVersion=", compatible));
        return compatible;
    }

    /**
     * Asks the shortcuts provider to register again when the preference digest is absent or
     * differs from the secure-settings digest. For example, a stored abc against abd in settings
     * triggers the call, while equal strings skip it. A non-compat package or a null context stops
     * it early, and any exception is logged instead of thrown.
     */
    public final void launchShortcuts() {
        if(!ShortcutsModule.isCompatVersion()) {
            SceneUtils.queryMetisStatus("ShortcutsModule", "launchShortcuts: is not compat version");
            return;
        }

        Object result;
        try {
            Context context = this.context;
            result = null;
            if(context != null) {
                String metisSpValue = PreferenceUtils.getString2(context, "shortcut_register_success_digest", null);
                String shortcutSettingsValue = Settings.Secure.getString(context.getContentResolver(), "shortcut_register_success_digest");
                SceneUtils.queryMetisInt("ShortcutsModule", "launchShortcuts: metisSpValue=" + metisSpValue + ", shortcutSettingsValue=" + shortcutSettingsValue);
                // A stored digest compared with an absent settings value also counts as different,
                // so it triggers the call.
                if(metisSpValue == null || !Intrinsics.areEqual(metisSpValue, shortcutSettingsValue)) {
                    this.callProvider("pull_up_shortcut_and_register_to_metis", null);
                }
                result = Unit.INSTANCE;
            }
        }
        catch(Throwable error) {
            result = ResultKt.createFailure(error);
        }

        Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if(failure != null) {
            SceneUtils.updateMetisValue("ShortcutsModule", MiscUtils.appendErrorMessage(failure, ValueUtils.newStringBuilder("launchShortcuts: failed ")));
        }
    }

    /**
     * Repeats the context and compat checks, so direct callers are filtered the same way
     * launchShortcuts is.
     */
    public final void callProvider(String method, Bundle extras) {
        if(this.context == null) {
            SceneUtils.queryMetisStatus("ShortcutsModule", "shortcutProviderCall: context is null");
            return;
        }

        if(!ShortcutsModule.isCompatVersion()) {
            SceneUtils.queryMetisStatus("ShortcutsModule", "shortcutProviderCall: is not compat version");
            return;
        }

        // The call is handed to TaskExecutor as a ShortcutProviderTask carrying the method name,
        // the extras (null from launchShortcuts) and this module.
        TaskExecutor.execute(new ShortcutProviderTask(method, extras, this));
    }
}
