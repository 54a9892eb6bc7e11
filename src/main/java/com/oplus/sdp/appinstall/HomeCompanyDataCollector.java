/*
 * Tracks the scenes with ids 101 (logged as home) and 102 (logged as company) and turns their
 * changes into one status code. collect seeds both SceneStatusTracker objects from preferences,
 * registers a content observer per scene on the EventHubBus handler and runs refreshSceneStatus
 * once; stopCollect unregisters the observers. Each observer re-queries its scene, accepts it only
 * if it started or ended within a minute, and maps its tracker's TriggerStatus to a code: 1, 3 or
 * 5 for id 101, and 2, 4 or 6 for id 102. Invalid data falls back to refreshSceneStatus, which
 * reuses cached scene info and lets the id 102 result win.
 */
package com.oplus.sdp.appinstall;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sceneservice.sdk.dataprovider.api.DataAbilityApi;
import com.oplus.sceneservice.sdk.dataprovider.bean.SceneStatusInfo;
import kotlin.LazyKt;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.VisibilityUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fire.FireCause;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.metisstats.MetisStatistics;
import com.oplus.sdp.eventhub.EventHubBus;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import com.oplus.sdp.worker.OntologyUtils;
import kotlin.jvm.internal.Intrinsics;

public final class HomeCompanyDataCollector implements DataCollector, KoinComponent {

    /**
     * Android Context from Koin, resolved on the first getContext call under synchronized lazy
     * mode.
     */
    public final Lazy context$delegate;

    /**
     * Main fact client fetched once from FactManager on first use and then cached; the observers
     * and recordTriggerStatus cast it and read its human DAO.
     */
    public final kotlin.Lazy mainFactClient$delegate;
    /**
     * Last code passed to recordTriggerStatus. It is -1 until collect loads the stored value,
     * which defaults to 0 when nothing was saved.
     */
    public int lastHomeCompanyStatus;

    /**
     * Trackers turn a raw scene status into a TriggerStatus; refreshSceneStatus also reads their
     * lastStatus when neither reports a fresh trigger.
     */
    public final SceneStatusTracker homeStatusTracker;

    public SceneStatusTracker companyStatusTracker;

    /**
     * Last valid scene info per scene; refreshSceneStatus queries and caches a scene only while
     * its field is null.
     */
    public SceneStatusInfo homeSceneInfo;

    public SceneStatusInfo companySceneInfo;

    public final ContentObserver homeObserver;

    public final ContentObserver companyObserver;

    public HomeCompanyDataCollector() {
        Lazy lazy;

        HomeCompanyContextProvider initializer = new HomeCompanyContextProvider(this);
        lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer);
        this.context$delegate = lazy;
        this.mainFactClient$delegate = LazyKt.lazy(MainFactClientProvider.INSTANCE);
        this.lastHomeCompanyStatus = -1;
        this.homeStatusTracker = new SceneStatusTracker();
        this.companyStatusTracker = new SceneStatusTracker();
        EventHubBus appConfig = EventHubBus.INSTANCE;
        // Both observers are bound to the EventHubBus handler, so onChange runs on that handler's
        // thread rather than the notifying one.
        final Handler handler = appConfig.handler;
        this.homeObserver = new ContentObserver(handler) {
            @Override  // android.database.ContentObserver
            public final void onChange(boolean selfChange) {
                Context context;
                SceneStatusInfo sceneInfo;

                FireCause fireCause = new FireCause(1, "SCENE_HOME_COMPANY", 101);
                DataAbilityApi dataAbilityApi = DataAbilityApi.INSTANCE;
                context = HomeCompanyDataCollector.this.getContext();
                SceneStatusInfo homeInfo = dataAbilityApi.querySceneStatusById(101, context);
                // Invalid info is not cached; instead the code is recomputed from cached infos and
                // tracker history through refreshSceneStatus.
                if (!isSceneInfoValid(homeInfo)) {
                    SceneUtils.updateMetisValue("HomeCompanyDataCollector", "[home status] sceneInfo is not valid, sceneInfo:" + homeInfo);
                    HomeCompanyDataCollector.this.refreshSceneStatus();
                    return;
                }
                HomeCompanyDataCollector.this.homeSceneInfo = homeInfo;
                StringBuilder newStringBuilder = ValueUtils.newStringBuilder("[home status] update, homeSceneInfo:");
                sceneInfo = HomeCompanyDataCollector.this.homeSceneInfo;
                SceneUtils.queryMetisValue("HomeCompanyDataCollector", newStringBuilder.append(sceneInfo).toString());
                SceneStatusTracker sceneStatusTracker = HomeCompanyDataCollector.this.homeStatusTracker;
                SceneStatusInfo sceneStatusInfo = HomeCompanyDataCollector.this.homeSceneInfo;
                TriggerStatus trigger = sceneStatusTracker.evaluate(sceneStatusInfo != null ? Integer.valueOf(sceneStatusInfo.mSceneStatus) : null);
                SceneUtils.queryMetisValue("HomeCompanyDataCollector", "[home status] triggerStatus=" + trigger);
                // Ordinal mapping for id 101: 1 records 5, 2 records 3, 3 records 1, and 4
                // recomputes through refreshSceneStatus; 0 also fires the shortcut before
                // recording 1. For example, a trigger with ordinal 2 stores 3 in preferences and
                // the ontology.
                switch (trigger.ordinal()) {
                    case 1:
                        HomeCompanyDataCollector.this.recordTriggerStatus(5, fireCause);
                        break;
                    case 2:
                        HomeCompanyDataCollector.this.recordTriggerStatus(3, fireCause);
                        break;
                    case 3:
                        HomeCompanyDataCollector.this.recordTriggerStatus(1, fireCause);
                        break;
                    case 4:
                        HomeCompanyDataCollector.this.refreshSceneStatus();
                        break;
                    case 0:
                        ((MainFactClient) HomeCompanyDataCollector.this.mainFactClient$delegate.getValue()).getHumanDao().getClass();
                        // accurateLocationType is first set to 3 and fireShortcut runs with this
                        // cause; recordTriggerStatus then sets the property to 1 and fires the
                        // DAO.
                        OntologyUtils.updateDataTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "accurateLocationType", Integer.valueOf(3));
                        KnowledgeManager.getInstance().fireShortcut(fireCause);
                        HomeCompanyDataCollector.this.recordTriggerStatus(1, fireCause);
                        break;
                }
            }
        };
        final Handler handler2 = appConfig.handler;
        // Mirrors the home observer for id 102. Ordinals 1, 2 and 3 record 6, 4 and 2; ordinal 0
        // sets accurateLocationType to 4 and fires the shortcut before recording 2; ordinal 4
        // recomputes.
        this.companyObserver = new ContentObserver(handler2) {
            @Override  // android.database.ContentObserver
            public final void onChange(boolean selfChange) {
                Context context;
                SceneStatusInfo sceneInfo;

                FireCause fireCause = new FireCause(1, "SCENE_HOME_COMPANY", 102);
                DataAbilityApi dataAbilityApi = DataAbilityApi.INSTANCE;
                context = HomeCompanyDataCollector.this.getContext();
                SceneStatusInfo companyInfo = dataAbilityApi.querySceneStatusById(102, context);
                if (!isSceneInfoValid(companyInfo)) {
                    SceneUtils.updateMetisValue("HomeCompanyDataCollector", "[company status] sceneInfo is not valid, sceneInfo:" + companyInfo);
                    HomeCompanyDataCollector.this.refreshSceneStatus();
                    return;
                }
                HomeCompanyDataCollector.this.companySceneInfo = companyInfo;
                StringBuilder newStringBuilder = ValueUtils.newStringBuilder("[company status] update, companySceneInfo:");
                sceneInfo = HomeCompanyDataCollector.this.companySceneInfo;
                SceneUtils.queryMetisValue("HomeCompanyDataCollector", newStringBuilder.append(sceneInfo).toString());
                SceneStatusTracker sceneStatusTracker = HomeCompanyDataCollector.this.companyStatusTracker;
                SceneStatusInfo sceneStatusInfo = HomeCompanyDataCollector.this.companySceneInfo;
                TriggerStatus trigger = sceneStatusTracker.evaluate(sceneStatusInfo != null ? Integer.valueOf(sceneStatusInfo.mSceneStatus) : null);
                SceneUtils.queryMetisValue("HomeCompanyDataCollector", "[company status] triggerStatus=" + trigger);
                switch (trigger.ordinal()) {
                    case 1:
                        HomeCompanyDataCollector.this.recordTriggerStatus(6, fireCause);
                        break;
                    case 2:
                        HomeCompanyDataCollector.this.recordTriggerStatus(4, fireCause);
                        break;
                    case 3:
                        HomeCompanyDataCollector.this.recordTriggerStatus(2, fireCause);
                        break;
                    case 4:
                        HomeCompanyDataCollector.this.refreshSceneStatus();
                        break;
                    case 0:
                        ((MainFactClient) HomeCompanyDataCollector.this.mainFactClient$delegate.getValue()).getHumanDao().getClass();
                        OntologyUtils.updateDataTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "accurateLocationType", Integer.valueOf(4));
                        KnowledgeManager.getInstance().fireShortcut(fireCause);
                        HomeCompanyDataCollector.this.recordTriggerStatus(2, fireCause);
                        break;
                }
            }
        };
    }

    /**
     * Resolving the context triggers the Koin lookup on the first call only.
     */
    public final Context getContext() {
        return (Context) this.context$delegate.getValue();
    }

    /**
     * Recomputes the status without a FireCause, so recordTriggerStatus fires the DAO with null
     * and fireShortcut never runs on this path.
     */
    public final void refreshSceneStatus() {
        SceneStatusInfo homeInfo;
        SceneStatusInfo companyInfo;
        SceneStatusInfo sceneStatusInfo = this.homeSceneInfo;
        // A scene is queried only while its cached info is null; a null query result stays
        // uncached and is queried again next time.
        if (sceneStatusInfo == null) {
            homeInfo = DataAbilityApi.INSTANCE.querySceneStatusById(101, getContext());
            this.homeSceneInfo = homeInfo;
        } else {
            homeInfo = sceneStatusInfo;
        }
        SceneStatusInfo cachedCompanyInfo = this.companySceneInfo;
        if (cachedCompanyInfo == null) {
            companyInfo = DataAbilityApi.INSTANCE.querySceneStatusById(102, getContext());
            this.companySceneInfo = companyInfo;
        } else {
            companyInfo = cachedCompanyInfo;
        }
        // Both trackers are evaluated before either result is used, so the id 101 tracker sees
        // every refresh even when id 102 decides the code; a null info is passed as a null status.
        TriggerStatus trigger = this.homeStatusTracker.evaluate(homeInfo != null ? Integer.valueOf(homeInfo.mSceneStatus) : null);
        TriggerStatus trigger2 = this.companyStatusTracker.evaluate(companyInfo != null ? Integer.valueOf(companyInfo.mSceneStatus) : null);
        // The id 102 result wins: ordinal 1 records 6, 2 records 4, and 0 or 3 records 2. Only
        // other ordinals consult id 101.
        switch (trigger2.ordinal()) {
            case 1:
                recordTriggerStatus(6, null);
                return;
            case 2:
                recordTriggerStatus(4, null);
                return;
            case 0:
            case 3:
                recordTriggerStatus(2, null);
                return;
            default:
                // For example, an id 102 ordinal of 4 with an id 101 ordinal of 1 records 5.
                switch (trigger.ordinal()) {
                    case 1:
                        recordTriggerStatus(5, null);
                        return;
                    case 2:
                        recordTriggerStatus(3, null);
                        return;
                    case 0:
                    case 3:
                        recordTriggerStatus(1, null);
                        return;
                    default:
                        // No fresh trigger: fall back to the last known statuses, company first.
                        int companyLast = this.companyStatusTracker.lastStatus.ordinal();
                        // Here lastStatus ordinal 2 maps to 4 and 3 maps to 2 for id 102, then 2
                        // maps to 3 and 3 maps to 1 for id 101; any other pair records nothing and
                        // leaves lastHomeCompanyStatus as it was.
                        if (companyLast != 2) {
                            if (companyLast != 3) {
                                int homeLast = this.homeStatusTracker.lastStatus.ordinal();
                                if (homeLast != 2) {
                                    if (homeLast != 3) {
                                        return;
                                    }
                                    recordTriggerStatus(1, null);
                                    return;
                                }
                                recordTriggerStatus(3, null);
                                return;
                            }
                            recordTriggerStatus(2, null);
                            return;
                        }
                        recordTriggerStatus(4, null);
                        return;
                }
        }
    }

    @Override  // com.oplus.sdp.collector.DataCollector
    public final int collect(Bundle bundle) {
        Object result;
        Intrinsics.checkNotNullParameter(bundle, "params");
        try {
            this.lastHomeCompanyStatus = PreferenceUtils.getInt2(getContext(), 0, "key_home_company_status");
            // A missing preference seeds the tracker with -1; the returned trigger is discarded.
            this.homeStatusTracker.evaluate(PreferenceUtils.getInt2(getContext(), -1, "key_home_status"));
            this.companyStatusTracker.evaluate(PreferenceUtils.getInt2(getContext(), -1, "key_company_status"));
            // Observers are registered with notifyForDescendants true, so changes under each scene
            // URI also reach them.
            getContext().getContentResolver().registerContentObserver(Uri.parse("content://com.coloros.sceneservice.scenesprovider/scene_status/101"), true, this.homeObserver);
            getContext().getContentResolver().registerContentObserver(Uri.parse("content://com.coloros.sceneservice.scenesprovider/scene_status/102"), true, this.companyObserver);
            // Runs once after registration so a code is recorded from current data without waiting
            // for a change.
            refreshSceneStatus();
            result = SceneUtils.queryMetisValue("HomeCompanyDataCollector", "lastHomeCompanyStatus:" + this.lastHomeCompanyStatus + ", homeStatus:" + this.homeStatusTracker + ", companyStatus:" + this.companyStatusTracker);
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        // On success, result is an ordinary object, so only the failure path produces an exception
        // to report.
        Throwable exceptionOrNull = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (exceptionOrNull != null) {
            SceneUtils.queryMetisValue("HomeCompanyDataCollector", MiscUtils.appendErrorMessage(exceptionOrNull, ValueUtils.newStringBuilder("onFailure:")));
        }
        return 0;
    }

    @Override  // com.oplus.sdp.collector.DataCollector
    public final void stopCollect(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "params");
        SceneUtils.queryMetisValue("HomeCompanyDataCollector", "stopCollect");
        getContext().getContentResolver().unregisterContentObserver(this.homeObserver);
        getContext().getContentResolver().unregisterContentObserver(this.companyObserver);
    }

    @Override  // com.oplus.sdp.collector.DataCollector
    public final void init() {
    }

    @Override  // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    // Valid only when the scene started or ended within the last minute.
    public static boolean isSceneInfoValid(SceneStatusInfo sceneInfo) {
        long startTime;
        if (sceneInfo == null) {
            return false;
        }
        try {
            long currentTimeMillis = System.currentTimeMillis();
            String startTimeText = sceneInfo.mSceneStartTime;
            long endTime = 0;
            // An absent or non-numeric start or end time becomes 0, which lies far more than a
            // minute from a present-day clock, so that bound alone cannot make the info valid.
            if (startTimeText != null) {
                try {
                    startTime = Long.parseLong(startTimeText);
                } catch (NumberFormatException unused) {
                    startTime = 0;
                }
            } else {
                startTime = 0;
            }
            String endTimeText = sceneInfo.mSceneEndTime;
            if (endTimeText != null) {
                try {
                    endTime = Long.parseLong(endTimeText);
                } catch (NumberFormatException unused2) {
                }
            }
            // For example, at now = 1,000,000 ms a start of 950,000 gives 50,000 < 60,000 and is
            // valid. A start of 900,000 with end 0 gives 100,000 and 1,000,000 and is invalid. The
            // bound is strict and symmetric, so times less than a minute in the future also pass.
            if (Math.abs(currentTimeMillis - startTime) < 60000 || Math.abs(currentTimeMillis - endTime) < 60000) {
                return true;
            }
            return false;
        } catch (Throwable throwable) {
            // Any other throwable is reported and treated as invalid.
            Throwable exceptionOrNull = ((Result.Failure) ResultKt.createFailure(throwable)).exception;
            if (exceptionOrNull != null) {
                SceneUtils.updateMetisValue("HomeCompanyDataCollector", VisibilityUtils.concatThrowable("error, check scene status info is valid error: ", exceptionOrNull));
            }
            return false;
        }
    }

    /**
     * Single sink for status codes: it keeps the field, ontology property, DAO fire, saved
     * preference and uploaded statistic in step. builder is null when called from
     * refreshSceneStatus.
     */
    public final void recordTriggerStatus(int status, FireCause builder) {
        this.lastHomeCompanyStatus = status;
        com.oplus.sdp.worker.BaseFactDao humanDao = ((MainFactClient) this.mainFactClient$delegate.getValue()).getHumanDao();
        // Throws NullPointerException before any write if the human DAO is null.
        humanDao.getClass();
        OntologyUtils.updateDataTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "accurateLocationType", Integer.valueOf(status));
        humanDao.fire(builder);
        // The saved value is what collect reads back into lastHomeCompanyStatus on the next start.
        PreferenceUtils.putInt2(getContext(), status, "key_home_company_status");
        // Statistics carry the code as a decimal string under home_company_status.
        MetisStatistics.uploadContextRecData("metis_fact", MapsKt.mapOf(new Pair<>("home_company_status", String.valueOf(status))));
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static HomeCompanyDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder class initialization creates the instance on the first getInstance call, and the JVM
     * runs it once even under concurrent calls.
     */
    private static final class InstanceHolder {
        static final HomeCompanyDataCollector INSTANCE = new HomeCompanyDataCollector();
    }
}
