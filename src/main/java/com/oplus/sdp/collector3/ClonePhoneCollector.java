/*
 * Records clone-phone state on the host device as facts: whether clone phone was used, and, for
 * the backup-restore app, its installed version and an isKeepAlive flag taken from the
 * quick-started setting. collect registers an install/uninstall fence on that package and two
 * secure-settings fences. It then reads the current values once and fires the device DAO. Each
 * fence callback re-reads its setting or package state and fires the device DAO again. collect,
 * stopCollect and the three callbacks each catch any Throwable into a Result-style failure value
 * and only log it.
 */
package com.oplus.sdp.collector3;

import android.content.Context;
import android.os.Bundle;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.appinstall.AppInstallEvent;
import com.oplus.sdp.appinstall.AppUninstallEvent;
import com.oplus.sdp.appinstall.AppInstallFenceConfig;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.dao2.ApplicationDao;
import com.oplus.sdp.dao2.DeviceDao;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.dispatch.VisibilityUtils;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import kotlin.jvm.functions.Function0;
import org.apache.jena.ontology.Individual;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import com.oplus.sdp.koin2.KoinProvider;
import com.oplus.sdp.koin2.ScopedKoinProvider;
import kotlin.LazyKt;
import com.oplus.sdp.fact.AppUsageData;
import com.oplus.sdp.packageinfo.PackageVersionProvider;
import com.oplus.sdp.settings2.SettingsProperty;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.Unit;
import com.oplus.sdp.settings.SecureSettingsAccess;
import com.oplus.sdp.status.SettingsTable;
import com.oplus.sdp.status.StatusMessage;
import com.oplus.sdp.log2.SceneUtils;

import java.util.ArrayList;

public final class ClonePhoneCollector implements DataCollector, KoinProvider {
    /**
     * The fence keys are static, so registration in collect and removal in stopCollect use the
     * same strings for every instance.
     */
    public static final String usedStateKey = ContextHolder.buildFenceKey("ClonePhoneCollectorKEY_CLONE_PHONE_USED_STATE");
    public static final String quickStartedStateKey = ContextHolder.buildFenceKey("ClonePhoneCollectorKEY_CLONE_PHONE_QUICK_STARTED_STATE");
    public static final String appInstalledKey = ContextHolder.buildFenceKey("ClonePhoneCollectorKEY_APP_INSTALLED");
    /**
     * Context resolved once from Koin on first use; both update methods read secure settings
     * through it.
     */
    public final Lazy context$delegate;
    public final EventReceiver appInstallCallback;
    public final EventReceiver clonePhoneUsedCallback;
    public final EventReceiver clonePhoneQuickStartedCallback;

    public ClonePhoneCollector() {
        this.context$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                new ClonePhoneContextProvider(this));
        // Acts only on events under appInstalledKey; other keys go straight to the result check.
        // An uninstall removes the package from the device's installed apps, and an install
        // re-reads it through updateBackupRestoreApp. Any event under that key, even one of
        // neither type, then fires the device DAO.
        this.appInstallCallback = new EventReceiver() {
            @Override
            public final void onReceive(String fenceKey, BaseFenceEvent fenceEvent, EventContext eventContext) {
                Object result;
                Intrinsics.checkNotNullParameter(fenceKey, "fenceKey");
                Intrinsics.checkNotNullParameter(fenceEvent, "fenceEvent");
                try {
                    if (Intrinsics.areEqual(fenceKey, ClonePhoneCollector.appInstalledKey)) {
                        if (fenceEvent instanceof AppUninstallEvent) {
                            String packageName = ((AppUninstallEvent) fenceEvent).appInfo.packageName;
                            SceneUtils.queryMetisValue("ClonePhoneCollector", "AppUnInstallEvent onReceive " + packageName);
                            MainFactClient mainFactClient = FactManager.getInstance().getMainFactClient();
                            // A null client or DAO makes the uninstall a no-op rather than an
                            // error.
                            if (mainFactClient != null) {
                                DeviceDao deviceDao = mainFactClient.getDeviceDao();
                                if (deviceDao != null) {
                                    deviceDao.removeInstalledApp(packageName);
                                }
                            }
                        } else if (fenceEvent instanceof AppInstallEvent) {
                            AppInstallEvent appInstallEvent = (AppInstallEvent) fenceEvent;
                            SceneUtils.queryMetisValue("ClonePhoneCollector", "AppInstallEvent onReceive " + appInstallEvent.appInfo.packageName);
                            ClonePhoneCollector.this.updateBackupRestoreApp();
                        }
                        ClonePhoneCollector.notifyDeviceChanged();
                    }
                    result = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    result = ResultKt.createFailure(throwable);
                }
                if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
                    SceneUtils.updateMetisValue("ClonePhoneCollector", "softwareProfileCallback onReceive failed!");
                }
            }
        };
        // The event's status is only logged. updateUsedClonePhone reads clone_phone_used_state
        // again from secure settings, so the stored fact follows the setting, not the event.
        this.clonePhoneUsedCallback = new EventReceiver() {
            @Override
            public final void onReceive(String fenceKey, BaseFenceEvent fenceEvent, EventContext eventContext) {
                Object result;
                Intrinsics.checkNotNullParameter(fenceKey, "fenceKey");
                Intrinsics.checkNotNullParameter(fenceEvent, "fenceEvent");
                try {
                    // A non-StatusMessage event fails this cast and lands in the catch below.
                    StatusMessage statusMessage = (StatusMessage) fenceEvent;
                    SceneUtils.queryMetisValue("ClonePhoneCollector", "clone_phone_used_state: " + ((StatusMessage) fenceEvent).status);
                    ClonePhoneCollector.this.updateUsedClonePhone();
                    ClonePhoneCollector.notifyDeviceChanged();
                    result = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    result = ResultKt.createFailure(throwable);
                }
                if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
                    SceneUtils.updateMetisValue("ClonePhoneCollector", "clonePhoneUsedCallback onReceive failed!");
                }
            }
        };
        // Same pattern for the quick-started setting: updateBackupRestoreApp re-reads
        // clone_phone_quickstarted_state when it sets isKeepAlive.
        this.clonePhoneQuickStartedCallback = new EventReceiver() {
            @Override
            public final void onReceive(String fenceKey, BaseFenceEvent fenceEvent, EventContext eventContext) {
                Object result;
                Intrinsics.checkNotNullParameter(fenceKey, "fenceKey");
                Intrinsics.checkNotNullParameter(fenceEvent, "fenceEvent");
                try {
                    StatusMessage statusMessage = (StatusMessage) fenceEvent;
                    SceneUtils.queryMetisValue("ClonePhoneCollector", "clone_phone_quickstarted_state: " + ((StatusMessage) fenceEvent).status);
                    ClonePhoneCollector.this.updateBackupRestoreApp();
                    ClonePhoneCollector.notifyDeviceChanged();
                    result = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    result = ResultKt.createFailure(throwable);
                }
                if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
                    SceneUtils.updateMetisValue("ClonePhoneCollector", "clonePhoneQuickStartedCallback onReceive failed!");
                }
            }
        };
    }

    /**
     * Static so collect and every callback can share it; with a null client or device DAO nothing
     * is fired and no error is reported.
     */
    public static void notifyDeviceChanged() {
        MainFactClient mainFactClient = FactManager.getInstance().getMainFactClient();
        if (mainFactClient != null) {
            BaseFactDao deviceDao = mainFactClient.getDeviceDao();
            if (deviceDao != null) {
                deviceDao.fire();
            }
        }
    }

    /**
     * Watches install and uninstall of the backup-restore package through appInstallCallback; the
     * response of this request is not checked.
     */
    public final void registerAppInstallFence() {
        ArrayList list = new ArrayList();
        list.add("com.coloros.backuprestore");
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(list);
        AppInstallFenceConfig installHandler = new AppInstallFenceConfig(arrayList, 3);
        FactRequest.Builder builder = new FactRequest.Builder();
        builder.addFact(appInstalledKey, installHandler, appInstallCallback);
        builder.build().execute();
    }

    /**
     * Sends a request holding only appInstalledKey. Code 0 is logged as success, and any other
     * code is logged with the response's message; nothing is thrown.
     */
    public static void unregisterAppInstallFence() {
        FactRequest.Builder addKey = new FactRequest.Builder();
        addKey.addKey(appInstalledKey);
        Response<Void> response = addKey.build().execute();
        if (response.getCode() == 0) {
            SceneUtils.queryMetisValue("ClonePhoneCollector", "unregisterAppInstallFence success");
            return;
        }
        SceneUtils.updateMetisValue("ClonePhoneCollector", VisibilityUtils.appendResponseMessage(response,
                ValueUtils.newStringBuilder("unregisterAppInstallFence fail: ")));
    }

    /**
     * Registers two independent settings fences. A failed first registration is logged and the
     * second is still tried; neither failure is thrown, so collect carries on.
     */
    public final void registerFences() {
        Class<Integer> valueType = int.class;
        // Only int, long, String and float settings values can back a property fence.
        if (!(Intrinsics.areEqual(valueType, valueType) | Intrinsics.areEqual(valueType, long.class)
                | Intrinsics.areEqual(valueType, String.class) | Intrinsics.areEqual(valueType, float.class))) {
            throw new IllegalArgumentException("Improper valueType passed to propertyType.".toString());
        }
        SettingsProperty activeProperty = new SettingsProperty(1, SettingsTable.APPSECURE,
                "clone_phone_used_state", valueType);
        FactRequest.Builder builder = new FactRequest.Builder();
        builder.addFact(usedStateKey, activeProperty, this.clonePhoneUsedCallback);
        Response<Void> addResponse = builder.build().execute();
        if (addResponse.getCode() == 0) {
            SceneUtils.queryMetisValue("ClonePhoneCollector", "add CLONE_PHONE_USED_STATE fence success");
        } else {
            SceneUtils.updateMetisValue("ClonePhoneCollector", VisibilityUtils.appendResponseMessage(addResponse,
                    ValueUtils.newStringBuilder("add CLONE_PHONE_USED_STATE fence fail: ")));
        }
        if (!(Intrinsics.areEqual(valueType, valueType) | Intrinsics.areEqual(valueType, long.class)
                | Intrinsics.areEqual(valueType, String.class) | Intrinsics.areEqual(valueType, float.class))) {
            throw new IllegalArgumentException("Improper valueType passed to propertyType.".toString());
        }
        SettingsProperty quickStartedProperty = new SettingsProperty(1, SettingsTable.APPSECURE,
                "clone_phone_quickstarted_state", valueType);
        FactRequest.Builder quickStartedBuilder = new FactRequest.Builder();
        quickStartedBuilder.addFact(quickStartedStateKey, quickStartedProperty, this.clonePhoneQuickStartedCallback);
        Response<Void> quickStartedResponse = quickStartedBuilder.build().execute();
        if (quickStartedResponse.getCode() == 0) {
            SceneUtils.queryMetisValue("ClonePhoneCollector", "add STARTED_STATE fence success");
        } else {
            SceneUtils.updateMetisValue("ClonePhoneCollector", VisibilityUtils.appendResponseMessage(quickStartedResponse,
                    ValueUtils.newStringBuilder("add STARTED_STATE fence fail: ")));
        }
    }

    /**
     * Called by stopCollect for usedStateKey; it logs success or failure the same way as
     * unregisterAppInstallFence.
     */
    public static void removeCloneUsedFence() {
        FactRequest.Builder addKey = new FactRequest.Builder();
        addKey.addKey(usedStateKey);
        Response<Void> response = addKey.build().execute();
        if (response.getCode() == 0) {
            SceneUtils.queryMetisValue("ClonePhoneCollector", "remove fence success");
            return;
        }
        SceneUtils.updateMetisValue("ClonePhoneCollector", VisibilityUtils.appendResponseMessage(response,
                ValueUtils.newStringBuilder("remove fence fail: ")));
    }

    /**
     * Fences go in first and the one-off reads follow, so later changes are left to the callbacks.
     * All steps share one try, so a throw in registerAppInstallFence skips the fences, the reads
     * and the fire. Returns 0 in every case; failures reach only the log.
     */
    @Override
    public int collect(Bundle bundle) {
        Object result;
        Intrinsics.checkNotNullParameter(bundle, "params");
        SceneUtils.queryMetisValue("ClonePhoneCollector", "collect");
        try {
            registerAppInstallFence();
            registerFences();
            updateBackupRestoreApp();
            updateUsedClonePhone();
            notifyDeviceChanged();
            result = Unit.INSTANCE;
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        // On success result is Unit and this is null; only a failure value carries an exception.
        Throwable exception = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (exception != null) {
            SceneUtils.updateMetisValue("ClonePhoneCollector", MiscUtils.appendErrorMessage(exception,
                    ValueUtils.newStringBuilder("collect fail: ")));
        }
        return 0;
    }

    @Override
    public void init() {
    }

    /**
     * A version body of -1 stops the update at once; a null body does not, and null is then stored
     * as the version. With a usable version the package is added to the device's installed apps,
     * looked up again as AppUsageData and mapped to an ontology Individual, and isKeepAlive is set
     * on it. A null device DAO ends the method silently, while a missing application or individual
     * is logged before it ends.
     */
    public final void updateBackupRestoreApp() {
        String packageName = "com.coloros.backuprestore";
        PackageVersionProvider provider = new PackageVersionProvider(packageName);
        Response<Long> response = provider.getVersionCode();
        Long body = response.getBody();
        if (body == null || body.longValue() != -1L) {
            MainFactClient factClient = FactManager.getInstance().getMainFactClient();
            Individual ind = null;
            DeviceDao deviceDao = factClient != null ? factClient.getDeviceDao() : null;
            if (deviceDao != null) {
                deviceDao.addInstalledApp(packageName, response.getBody());
                AppUsageData application = DeviceDao.getInstalledApp(packageName);
                if (application == null) {
                    SceneUtils.queryMetisStatus("ClonePhoneCollector", "application is null!");
                    return;
                }
                MainFactClient appFactClient = FactManager.getInstance().getMainFactClient();
                ApplicationDao applicationDao = appFactClient != null ? appFactClient.getApplicationDao() : null;
                if (applicationDao != null) {
                    ind = applicationDao.getIndividual(application);
                }
                if (ind != null) {
                    // True only for the value 1; an absent setting reads as the default 0, and 2
                    // also gives false.
                    boolean isKeepAlive = SecureSettingsAccess.getInt(((Context) this.context$delegate.getValue()).getContentResolver(),
                            "clone_phone_quickstarted_state", 0) == 1;
                    BaseFactDao.updateDataTypeObject(
                            ind, "isKeepAlive", Boolean.valueOf(isKeepAlive));
                } else {
                    SceneUtils.queryMetisStatus("ClonePhoneCollector", "ind is null!");
                }
            }
        }
    }

    /**
     * Sets usedClonePhone on the HostDevice individual. Only a setting value of 1 counts as used;
     * an absent setting reads as 0 and gives false. Nothing is written when the client or its
     * device DAO is null.
     */
    public final void updateUsedClonePhone() {
        MainFactClient mainFactClient = FactManager.getInstance().getMainFactClient();
        if (mainFactClient != null && mainFactClient.getDeviceDao() != null) {
            Boolean usedClonePhone = SecureSettingsAccess.getInt(((Context) this.context$delegate.getValue()).getContentResolver(),
                    "clone_phone_used_state", 0) == 1;
            BaseFactDao.updateDataTypeObject(DeviceDao.findDeviceIndividual("HostDevice"), "usedClonePhone"
                    , usedClonePhone);
        }
    }

    /**
     * Removes the used-state, quick-started and app-install fences in that order. The
     * quick-started removal's response is not checked, while the other two log success or failure;
     * a thrown exception is logged with the "stopCollect fail:" prefix.
     */
    @Override
    public void stopCollect(Bundle bundle) {
        Object result;
        Intrinsics.checkNotNullParameter(bundle, "params");
        try {
            // All removals share one try, so an exception in an earlier one skips the later
            // removals.
            removeCloneUsedFence();
            FactRequest.Builder quickStartedKey = new FactRequest.Builder();
            quickStartedKey.addKey(quickStartedStateKey);
            quickStartedKey.build().execute();
            unregisterAppInstallFence();
            result = Unit.INSTANCE;
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        Throwable exception = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (exception != null) {
            SceneUtils.updateMetisValue("ClonePhoneCollector", MiscUtils.appendErrorMessage(exception,
                    ValueUtils.newStringBuilder("stopCollect fail:")));
        }
    }

    /**
     * Resolves the Context for context$delegate from the provider's own scope when it is a
     * ScopedKoinProvider, otherwise from the Koin root scope.
     */
    public static final class ClonePhoneContextProvider extends Lambda implements Function0 {
        final KoinProvider provider;

        public ClonePhoneContextProvider(final KoinProvider koinProvider) {
            super(0);
            this.provider = koinProvider;
        }

        @Override
        public final Object invoke() {
            KoinProvider koinProvider = this.provider;
            if (koinProvider instanceof ScopedKoinProvider) {
                return ((ScopedKoinProvider) koinProvider).getScope().get(
                        Reflection.getOrCreateKotlinClass(Context.class), null, null);
            } else {
                return koinProvider.getKoin().getScopeRegistry().getRootScope().get(
                        Reflection.getOrCreateKotlinClass(Context.class), null, null);
            }
        }
    }

    /**
     * Gives the Koin instance through KoinProviderDefaults.requireKoin; ClonePhoneContextProvider
     * reads its root scope when this collector is not a ScopedKoinProvider.
     */
    @Override
    public Koin getKoin() {
        return KoinProvider.KoinProviderDefaults.requireKoin(this);
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static ClonePhoneCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM builds INSTANCE on the first getInstance call, when this class is initialised, and
     * that initialisation is thread-safe.
     */
    private static final class InstanceHolder {
        static final ClonePhoneCollector INSTANCE = new ClonePhoneCollector();
    }
}
