/*
 * Turns app install and uninstall fence events into device-fact updates. collect registers a
 * FenceEventReceiver under a key derived once in the constructor, and stopCollect passes that same
 * key to AlgorithmNames.resetStream. That receiver records each event on the electric-device DAO,
 * with type 1 for uninstall and 2 for install, then fires it. A second receiver, fenceListener,
 * acts only on the software-profile key and does more: it updates the installed-app list and
 * manual app version, flushes the manual rule engine, adjusts commute advice, usage history and
 * outdoor switches, and fires the device DAO. Dependencies come from lazy fields resolved on first
 * use, and one shared instance is reached through getInstance.
 */
package com.oplus.sdp.appinstall;

import android.content.Context;
import android.os.Bundle;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.factstore.FactCollectorFacade;
import com.oplus.metis.v2.factstore.datacollect.service.redbook.RedBookDataCollector;
import com.oplus.metis.v2.rule.builtins.InList;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.sdp.advicecommute.AdviceCommuteServiceDataCollector;
import com.oplus.sdp.appinstall.AppInstallEvent;
import com.oplus.sdp.appinstall.AppUninstallEvent;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.dao2.DeviceDao;
import com.oplus.sdp.dao2.HostDeviceMapper;
import com.oplus.sdp.model.DeviceEvent;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.dispatch.VisibilityUtils;
import com.oplus.sdp.datachange.DataChangeType;
import com.oplus.sdp.factrequest.FactRequest.Builder;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import com.oplus.sdp.koin2.KoinProvider;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.manualpolicy.ManualRuleEngine;
import com.oplus.sdp.outdoor.IntentConfigStore;
import com.oplus.sdp.packageinfo.PackageVersionProvider;
import kotlin.LazyKt;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.ArrayList;
import java.util.List;

public final class AppInstallDataCollector implements DataCollector, KoinProvider {
    /**
     * Anonymous receiver built in the constructor; events under any key other than
     * softwareProfileFenceKey pass through it without effect.
     */
    public final EventReceiver fenceListener;
    /**
     * Filled by DeviceDaoProvider on the first getDeviceDao call and cached after that.
     */
    public final Lazy deviceDao;
    /**
     * Derived once in the constructor and final, so collect and stopCollect use the same key.
     */
    public final String uninstallFenceKey;
    public final Lazy softwareProfileFenceKey;
    /**
     * Yields the shared UsageTracker via TrackerProvider; read on each install event that reaches
     * fenceListener.
     */
    public final Lazy usageTracker;

    public AppInstallDataCollector() {
        LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextResolver(this));

        this.uninstallFenceKey = ContextHolder.key("APP_INSTALL_UNINSTALL");

        // LazyKt.lazy with no mode argument is synchronized, so concurrent first reads compute
        // each of these three values once.
        this.softwareProfileFenceKey = LazyKt.lazy(SoftwareProfileKeyProvider.INSTANCE);
        this.deviceDao = LazyKt.lazy(DeviceDaoProvider.INSTANCE);
        this.usageTracker = LazyKt.lazy(TrackerProvider.INSTANCE);
        this.fenceListener = new EventReceiver() {
            @Override
            public final void onReceive(String key, BaseFenceEvent event, EventContext context) {
                // These checks throw on a null key or event before any work is done; context is
                // not checked and may be null.
                Intrinsics.checkNotNullParameter(key, "fenceKey");
                Intrinsics.checkNotNullParameter(event, "fenceEvent");
                // Only events under the software-profile key are handled, and this first
                // comparison is what computes that key through its lazy field.
                if (Intrinsics.areEqual(
                        key,
                        (String) AppInstallDataCollector.this.softwareProfileFenceKey.getValue()
                )) {
                    String packageName;
                    // The two branches exclude each other; an event of any other type under this
                    // key does nothing.
                    if (event instanceof AppUninstallEvent) {
                        packageName = ((AppUninstallEvent) event).appInfo.packageName;
                        SceneUtils.queryMetisValue(
                                "AppInstallDataCollector",
                                AlgorithmNames.concatStrings("AppUnInstallEvent onReceive ", packageName)
                        );
                        // Records the uninstall on the electric-device DAO as event type 1, the
                        // same type FenceEventReceiver uses for uninstalls.
                        FactManager.getInstance()
                                .getMainFactClient()
                                .getElectricDeviceDao()
                                .setHostAppEvent(
                                        new DeviceEvent<>(1, packageName)
                                );
                        // Drops the app from the installed list and clears the hasValue property
                        // of its manual_app_version_ individual, e.g.
                        // manual_app_version_com.example.app, then flushes the manual rule engine
                        // after both changes.
                        AppInstallDataCollector.this.getDeviceDao().removeInstalledApp(packageName);
                        OntologyUtils.deleteDataTypeProperty(
                                OntologyUtils.getIndividualByIndividualName("manual_app_version_" + packageName),
                                "hasValue"
                        );
                        ManualRuleEngine.Holder.INSTANCE.flush();
                        ArrayList<Integer> eventTypes = AdviceCommuteServiceDataCollector.eventTypes;
                        AdviceCommuteServiceDataCollector adviceCollector =
                                AdviceCommuteServiceDataCollector.InstanceHolder.getInstance();
                        // The preferred commute app is chosen again only when the removed package
                        // was one of the preference candidates.
                        if (adviceCollector.preferenceCandidates.contains(packageName)) {
                            AdviceCommuteServiceDataCollector.InstanceHolder.getInstance().choosePreferredApp();
                        }
                        // A missing list counts as not listed, so a null config falls back to the
                        // plain fire().
                        List<String> emergencyFireList = AppConfigUtil.loadApplicationConfiguration().getUninstallEmergencyFireList();
                        boolean emergencyFire;
                        if (emergencyFireList != null) {
                            emergencyFire = emergencyFireList.contains(packageName);
                        } else {
                            emergencyFire = false;
                        }

                        // Listed packages go through emergencyFire with the app_uninstall_count
                        // tag instead of fire(); either way the device DAO fires after the removal
                        // above.
                        if (emergencyFire) {
                            AppInstallDataCollector.this.getDeviceDao().emergencyFire("app_uninstall_count");
                        } else {
                            AppInstallDataCollector.this.getDeviceDao().fire();
                        }

                        // Uninstalling the rider-mode app sets both outdoor switches to true,
                        // removes the rider-mode switch fence key, and unregisters the outdoor
                        // adapter from TOP_APP changes.
                        if (Intrinsics.areEqual("com.oplus.riderMode", packageName)) {
                            IntentConfigStore adapter = IntentConfigStore.INSTANCE;
                            IntentConfigStore.setSwitch("OUTDOOR_SWITCH_ON", true);
                            IntentConfigStore.setSwitch("OUTDOOR_SWITCH_OFF", true);
                            Builder removeBuilder = new Builder();
                            removeBuilder.addKey(IntentConfigStore.riderModeSwitchKey);
                            Response<Void> response = removeBuilder.build().execute();
                            // Response code 0 is reported as a successful removal; any other code
                            // is reported with the response message appended.
                            if (response.getCode() == 0) {
                                SceneUtils.queryMetisValue(
                                        "HighEnergyOutdoorAdapter",
                                        "remove KEY_RIDER_MODE_MAIN_SWITCH fence success"
                                );
                            } else {
                                SceneUtils.updateMetisValue(
                                        "HighEnergyOutdoorAdapter",
                                        VisibilityUtils.appendResponseMessage(response, ValueUtils.newStringBuilder(
                                                "remove KEY_RIDER_MODE_MAIN_SWITCH fence fail: "))
                                );
                            }

                            // Runs whatever the removal response code was.
                            FactCollectorFacade.Companion.getInstance().unRegister(DataChangeType.TOP_APP, adapter);
                        }
                    } else if (event instanceof AppInstallEvent) {
                        packageName = ((AppInstallEvent) event).appInfo.packageName;
                        SceneUtils.queryMetisValue(
                                "AppInstallDataCollector",
                                AlgorithmNames.concatStrings("AppInstallEvent onReceive ", packageName)
                        );
                        // The version body may be null; then addInstalledApp receives null and
                        // updateManualAppVersion receives a null string.
                        PackageVersionProvider provider = new PackageVersionProvider(packageName);
                        Response<Long> result = provider.getVersionCode();
                        FactManager.getInstance()
                                .getMainFactClient()
                                .getElectricDeviceDao()
                                .setHostAppEvent(new DeviceEvent<>(2, packageName));
                        DeviceDao dao = AppInstallDataCollector.this.getDeviceDao();
                        dao.addInstalledApp(packageName, result.getBody());
                        Long cacheValue = (Long) result.getBody();
                        String versionCode;
                        if (cacheValue != null) {
                            versionCode = cacheValue.toString();
                        } else {
                            versionCode = null;
                        }

                        dao.updateManualAppVersion(packageName, versionCode);
                        // The flush follows the version update, in the same order as the uninstall
                        // path.
                        ManualRuleEngine.Holder.INSTANCE.flush();
                        UsageTracker tracker = (UsageTracker) AppInstallDataCollector.this.usageTracker.getValue();
                        // A missing entry skips the backdated record and the usage flush.
                        Integer installDays = (Integer) tracker.installDays.get(packageName);
                        // E.g. installDays 3 gives now minus 3 × 86,400,000 = 259,200,000 ms; the
                        // long literal makes the multiply run in long, so large day counts do not
                        // overflow int.
                        if (installDays != null && installDays > 0) {
                            // record the point in time the given number of days before now
                            tracker.recordTime(
                                    System.currentTimeMillis() - installDays.intValue() * 86400000L,
                                    packageName
                            );
                            // Flushes the tracker only when a backdated record was just made.
                            tracker.flushUsage();
                        }

                        // Fires after the DAO, rule engine and tracker updates are all done.
                        AppInstallDataCollector.this.getDeviceDao().fire();
                        // On install of the rider-mode app the outdoor intent config is reset
                        // rather than switched.
                        if (Intrinsics.areEqual("com.oplus.riderMode", packageName)) {
                            IntentConfigStore.INSTANCE.reset();
                        }
                    }
                }
            }
        };
    }

    /**
     * Reading the lazy runs DeviceDaoProvider on the first call; a null result fails the not-null
     * check instead of being returned.
     */
    public final DeviceDao getDeviceDao() {
        Object cacheValue = this.deviceDao.getValue();
        Intrinsics.checkNotNullExpressionValue(cacheValue, "getValue(...)");
        return (DeviceDao) cacheValue;
    }

    /**
     * Registers FenceEventReceiver under uninstallFenceKey with a config holding the event type
     * list [1] and the value 3, then returns 0 when the response code is 0 and 1 for any other
     * code, e.g. a code of 5 yields 1.
     */
    @Override
    public final int collect(Bundle params) {
        SceneUtils.queryMetisValue("AppInstallDataCollector", "startCollect.");
        ArrayList eventTypes = kotlin.collections.CollectionsKt.arrayListOf(1);

        ArrayList eventTypeList = new ArrayList<>();
        eventTypeList.addAll(eventTypes);
        AppInstallFenceConfig handler = new AppInstallFenceConfig(eventTypeList, 3);
        Builder collectBuilder = new Builder();
        collectBuilder.addFact(this.uninstallFenceKey, handler, new FenceEventReceiver());
        return collectBuilder.build().execute().getCode() == 0 ? 0 : 1;
    }

    @Override
    public final Koin getKoin() {
        // Supplies the Koin instance that ContextResolver can use when this collector is its
        // provider.
        return KoinProvider.KoinProviderDefaults.requireKoin(this);
    }

    @Override
    public final void init() {
    }

    @Override
    public final void stopCollect(Bundle params) {
        // Uses a fresh Builder and the same key collect registered under.
        AlgorithmNames.resetStream(new Builder(), this.uninstallFenceKey);
    }

    /**
     * Receiver that collect registers; install and uninstall are tested by separate instanceof
     * checks, and an event of neither type changes nothing.
     */
    public final class FenceEventReceiver implements EventReceiver {

        @Override
        public final void onReceive(String key, BaseFenceEvent event, EventContext context) {
            Intrinsics.checkNotNullParameter(key, "fenceKey");
            Intrinsics.checkNotNullParameter(event, "fenceEvent");
            AppInstallEvent installEvent;
            if (event instanceof AppInstallEvent) {
                installEvent = (AppInstallEvent) event;
            } else {
                installEvent = null;
            }
            // Each branch fetches the electric-device DAO itself, recording install as type 2 and
            // uninstall as type 1, each followed by fire().
            HostDeviceMapper electricDeviceDao = null;
            if (installEvent != null) {
                SceneUtils.queryMetisInt(
                        "AppInstallDataCollector",
                        ValueUtils.newStringBuilder("AppInstallEvent =  ")
                                .append(installEvent.appInfo.packageName)
                                .toString()
                );
                electricDeviceDao = FactManager.getInstance().getMainFactClient().getElectricDeviceDao();
                electricDeviceDao.setHostAppEvent(new DeviceEvent<>(2, installEvent.appInfo.packageName));
                electricDeviceDao.fire();
            }

            AppUninstallEvent uninstallEvent = null;
            if (event instanceof AppUninstallEvent) {
                uninstallEvent = (AppUninstallEvent) event;
            }
            if (uninstallEvent != null) {
                SceneUtils.queryMetisInt(
                        "AppInstallDataCollector",
                        ValueUtils.newStringBuilder("AppUnInstallEvent =  ")
                                .append(uninstallEvent.appInfo.packageName)
                                .toString()
                );
                electricDeviceDao = FactManager.getInstance().getMainFactClient().getElectricDeviceDao();
                electricDeviceDao.setHostAppEvent(new DeviceEvent<>(1, uninstallEvent.appInfo.packageName));
                electricDeviceDao.fire();
                FactCollectorFacade facade = FactCollectorFacade.Companion.getInstance();
                RedBookDataCollector redBookDataCollector = facade.getXhsDataCollector();
                String appPkgName = uninstallEvent.appInfo.packageName;
                // Throws if the package name is null, before it is compared.
                Intrinsics.checkNotNullParameter(appPkgName, "appPkgName");
                // When the uninstalled package equals the one RedBookDataCollector reports, the
                // current wall-clock time in milliseconds is stored under uninstall_red_book_time
                // in the application preferences.
                if (Intrinsics.areEqual(appPkgName, RedBookDataCollector.getAppPackageName())) {
                    Context app = SdpApplication.instance;
                    long currentTime = System.currentTimeMillis();
                    PreferenceUtils.putLong2(app, "uninstall_red_book_time", currentTime);
                }
            }

        }
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static AppInstallDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Class initialization runs once and is serialized by the JVM, so concurrent first calls to
     * getInstance share one collector.
     */
    private static final class InstanceHolder {
        static final AppInstallDataCollector INSTANCE = new AppInstallDataCollector();
    }
}
