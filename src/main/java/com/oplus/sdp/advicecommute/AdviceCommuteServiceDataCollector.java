/*
 * Keeps a commute-advice fact up to date by deriving a trip mode from a travel-mode profile or a
 * car-link event count, and by picking a preferred app package from usage counts. collect
 * subscribes to event-record changes for the types in eventTypes and registers a fence fact under
 * collectorTag while none is registered. It then runs computeLinkCarCount and choosePreferredApp.
 * stopCollect undoes the subscription and removes the fact. Later events arrive through onResult
 * and the fence receiver, and both lead back to computeLinkCarCount, which writes tripMode through
 * setTripMode. The static collecting flag is shared by every instance, and one lazily built
 * instance is handed out through InstanceHolder.
 */
package com.oplus.sdp.advicecommute;

import android.os.Bundle;
import android.text.TextUtils;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.metis.v2.common.FactType;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.metis.v2.factstore.datacollect.common.eventrecord.EventRecordCollector;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.callback10.ResultCallback;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.config.FenceConfig;
import com.oplus.sdp.dao2.CommuteAdviceFact;
import com.oplus.sdp.dao2.ApplicationDao;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence.Result;
import kotlin.jvm.functions.Function0;
import org.koin.core.Koin;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.oplus.sdp.koin2.KoinProvider;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.metis.MetisResult;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.profile.TravelModeProfile;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import com.oplus.sdp.request.TravelModeRequest;
import com.oplus.sdp.usage.AppUsageData;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class AdviceCommuteServiceDataCollector implements ResultCallback, DataCollector, KoinProvider {
    /**
     * Static, so one fence registration is tracked across all instances. collect sets it true
     * after registering and stopCollect sets it false after removing, which keeps either side from
     * repeating its request while the flag says it already ran.
     */
    public static boolean collecting;
    // event record type counted as a car link
    public static final ArrayList<Integer> eventTypes = ListFactory.listOf(new Integer[]{300001});
    /**
     * Key under which the fence fact is added in collect and removed in stopCollect. Both calls
     * read this same field, so its value must not change between them or the registered fact would
     * not be found for removal.
     */
    public final String collectorTag;
    /**
     * Package that choosePreferredApp starts from; a candidate replaces it only with a strictly
     * higher usage count.
     */
    public String defaultPackage;
    public String eveningEnd;
    public String eveningStart;
    /**
     * Minimum car-link event count for trip mode 1. The constructor sets -1, and while it stays
     * negative computeLinkCarCount returns 1 without touching tripMode.
     */
    public int carLinkCountThreshold;
    /**
     * The four window bounds are parsed by isCommuteTime as colon-separated text, and only the
     * first two fields (hour and minute) are used, so the trailing seconds are ignored.
     */
    public String morningStart;
    public String morningEnd;
    /**
     * Extra packages weighed against defaultPackage. List order breaks ties, since the first
     * package to reach the highest count is kept.
     */
    public ArrayList<String> preferenceCandidates;

    /**
     * Built once on the first getValue in SYNCHRONIZED mode, so concurrent first calls still
     * receive a single instance.
     */
    public static final Lazy<AdviceCommuteServiceDataCollector> instanceLazy =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, Instance.INSTANCE);

    public AdviceCommuteServiceDataCollector() {
        this.collectorTag = "AdviceCommuteServiceDataCollector" + FactType.ADVICE_COMMUTE_SERVICE;
        this.preferenceCandidates = new ArrayList<>();
        this.defaultPackage = "com.autonavi.minimap";
        this.carLinkCountThreshold = -1;
        this.morningStart = "07:00:00";
        this.morningEnd = "10:00:00";
        this.eveningStart = "17:00:00";
        this.eveningEnd = "20:00:00";
    }

    /**
     * Factory function the lazy holder calls once to create the shared instance.
     */
    public static final class Instance extends Lambda<AdviceCommuteServiceDataCollector> implements Function0<AdviceCommuteServiceDataCollector> {
        public static final Instance INSTANCE = new Instance();

        public Instance() {
            super(0);
        }

        @Override
        public AdviceCommuteServiceDataCollector invoke() {
            return new AdviceCommuteServiceDataCollector();
        }
    }

    public static final class InstanceHolder {
        public static AdviceCommuteServiceDataCollector getInstance() {
            // Returns the object held by instanceLazy, which is the same object on every call.
            return (AdviceCommuteServiceDataCollector) AdviceCommuteServiceDataCollector.instanceLazy.getValue();
        }
    }


    /**
     * Called by the event-record subscription made in collect; it just reruns computeLinkCarCount
     * so tripMode follows the new count.
     */
    @Override
    public final void onResult(int event) {
        SceneUtils.queryMetisValue("AdviceCommuteServiceDataCollector", FormatUtils.formatWithInt("onEventCountChanged event:", event));
        computeLinkCarCount();
    }

    /**
     * Picks the package with the highest usage count and stores it as preferenceAppPackageName
     * only when it differs from the stored value, so an unchanged choice fires nothing.
     */
    public final void choosePreferredApp() {
        SceneUtils.queryMetisValue("AdviceCommuteServiceDataCollector", "choicePreferenceMap");
        try {
            MainFactClient mainFactClient = FactManager.getInstance().getMainFactClient();
            if (mainFactClient == null) {
                SceneUtils.queryMetisValue("AdviceCommuteServiceDataCollector", "mainFactClient is null");
                return;
            }
            // Example: default count 5, candidates A=5 and B=7. A does not beat 5 but B does, so B
            // wins with 7.
            String choicedPackage = this.defaultPackage;
            int totalCount = getPackageFactCount(choicedPackage);
            ArrayList<String> arrayList = this.preferenceCandidates;
            if (arrayList != null) {
                for (String packageName : arrayList) {
                    int count = getPackageFactCount(packageName);
                    if (count > totalCount) {
                        totalCount = count;
                        choicedPackage = packageName;
                    }
                }
            }
            CommuteAdviceFact adviceCommuteServiceDao = mainFactClient.getAdviceCommuteServiceDao();
            if (!Intrinsics.areEqual(choicedPackage, OntologyUtils.getStringDataTypeObject(adviceCommuteServiceDao.getAdviceCommuteServiceIndividual(), "preferenceAppPackageName"))) {
                // Reached when defaultPackage is null or empty and no candidate counts above 0;
                // the property is then removed instead of being written.
                if (TextUtils.isEmpty(choicedPackage)) {
                    OntologyUtils.deleteDataTypeProperty(adviceCommuteServiceDao.getAdviceCommuteServiceIndividual(), "preferenceAppPackageName");
                } else {
                    OntologyUtils.updateDataTypeObject(adviceCommuteServiceDao.getAdviceCommuteServiceIndividual(), "preferenceAppPackageName", choicedPackage);
                }
                // Fires only after the stored preference has actually been changed or removed.
                adviceCommuteServiceDao.emergencyFire("choice_preference_map_count");
            }

        } catch (Throwable th) {
            Throwable exceptionOrNull = ResultUtils.exceptionOrNull(ResultKt.createFailure(th));
            if (exceptionOrNull != null) {
                SceneUtils.updateMetisValue("AdviceCommuteServiceDataCollector", "choicePreferenceMap " + exceptionOrNull.getMessage() + '!');
            }

        }
    }

    /**
     * Subscribes to event records on every call but registers the fence fact only while collecting
     * is false, then refreshes trip mode and preference. It returns 0 whatever the fence response
     * code is.
     */
    @Override
    public final int collect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("AdviceCommuteServiceDataCollector", "collect >>>");
        EventRecordCollector.INSTANCE.subscribeEventRecordTaskListeners(this, eventTypes);
        synchronized (Boolean.valueOf(collecting)) {
            if (!collecting) {
                FenceConfig object = new FenceConfig(8);
                FactRequest.Builder builder = new FactRequest.Builder();
                EventReceiver listener = new FenceEventReceiver();
                builder.addFact(collectorTag, object, listener);
                Response<Void> response = builder.build().execute();
                // Set only after execute returns, so an exception from the request leaves
                // collecting false and a later collect tries to register again.
                collecting = true;
                response.getCode();
            }
            Unit unit = Unit.INSTANCE;
        }

        // Runs even when registration was skipped, so each collect call recomputes both values.
        computeLinkCarCount();
        choosePreferredApp();
        return 0;
    }

    /**
     * True when the current time lies strictly inside the morning or evening window. Each bound is
     * a fresh Calendar for now with its hour and minute replaced, so the date and seconds come
     * from the current time. Example: at 08:30 with 07:00:00 to 10:00:00 the morning check passes,
     * and at 12:00 both checks fail.
     */
    public final boolean isCommuteTime() {
        Calendar instance = Calendar.getInstance();
        Calendar instance2 = Calendar.getInstance();

        // One empty bound disables the whole check, not just its own window.
        if (TextUtils.isEmpty(this.morningStart) || TextUtils.isEmpty(this.morningEnd) || TextUtils.isEmpty(this.eveningStart) || TextUtils.isEmpty(this.eveningEnd)) {
            SceneUtils.queryMetisValue("AdviceCommuteServiceDataCollector", "workTime isInvalid!");
            return false;
        }
        // A bound without a colon splits into fewer than two parts and returns false. Non-numeric
        // parts make Integer.valueOf throw, and this method does not catch that.
        List startTimeArray = StringsKt.split(this.morningStart, new String[]{":"}, false, 0);
        if (startTimeArray.size() < 2) {
            return false;
        }
        Number startHour = Integer.valueOf((String) startTimeArray.get(0));
        Intrinsics.checkNotNullExpressionValue(startHour, "valueOf(...)");
        instance2.set(Calendar.HOUR_OF_DAY, startHour.intValue());
        Number startMinute = Integer.valueOf((String) startTimeArray.get(1));
        Intrinsics.checkNotNullExpressionValue(startMinute, "valueOf(...)");
        instance2.set(Calendar.MINUTE, startMinute.intValue());

        Calendar morningEndTime = Calendar.getInstance();
        List endTimeArray = StringsKt.split(this.morningEnd, new String[]{":"}, false, 0);
        if (endTimeArray.size() < 2) {
            return false;
        }
        Number endHour = Integer.valueOf((String) endTimeArray.get(0));
        Intrinsics.checkNotNullExpressionValue(endHour, "valueOf(...)");
        morningEndTime.set(Calendar.HOUR_OF_DAY, endHour.intValue());
        Number endMinute = Integer.valueOf((String) endTimeArray.get(1));
        Intrinsics.checkNotNullExpressionValue(endMinute, "valueOf(...)");
        morningEndTime.set(Calendar.MINUTE, endMinute.intValue());


        // A morning match returns early, so the evening bounds are parsed only when the morning
        // check fails.
        if (instance2.before(instance) && morningEndTime.after(instance)) {
            return true;
        }

        Calendar eveningStartTime = Calendar.getInstance();
        List eveningStartTimeArray = StringsKt.split(this.eveningStart, new String[]{":"}, false, 0);
        if (eveningStartTimeArray.size() < 2) {
            return false;
        }
        Number eveningStartHour = Integer.valueOf((String) eveningStartTimeArray.get(0));
        Intrinsics.checkNotNullExpressionValue(eveningStartHour, "valueOf(...)");
        eveningStartTime.set(Calendar.HOUR_OF_DAY, eveningStartHour.intValue());
        Number eveningStartMinute = Integer.valueOf((String) eveningStartTimeArray.get(1));
        Intrinsics.checkNotNullExpressionValue(eveningStartMinute, "valueOf(...)");
        eveningStartTime.set(Calendar.MINUTE, eveningStartMinute.intValue());

        Calendar eveningEndTime = Calendar.getInstance();
        List eveningEndTimeArray = StringsKt.split(this.eveningEnd, new String[]{":"}, false, 0);
        if (eveningEndTimeArray.size() < 2) {
            return false;
        }
        Number eveningEndHour = Integer.valueOf((String) eveningEndTimeArray.get(0));
        Intrinsics.checkNotNullExpressionValue(eveningEndHour, "valueOf(...)");
        eveningEndTime.set(Calendar.HOUR_OF_DAY, eveningEndHour.intValue());
        Number eveningEndMinute = Integer.valueOf((String) eveningEndTimeArray.get(1));
        Intrinsics.checkNotNullExpressionValue(eveningEndMinute, "valueOf(...)");
        eveningEndTime.set(Calendar.MINUTE, eveningEndMinute.intValue());

        return eveningStartTime.before(instance) && eveningEndTime.after(instance);
    }

    /**
     * Returns 0 after writing tripMode, and 1 when it skips because the threshold is negative or
     * when it fails. A travel-mode profile of 1 sets trip mode 1 directly; otherwise the car-link
     * count decides.
     */
    public final int computeLinkCarCount() {
        try {
            if (carLinkCountThreshold < 0) {
                SceneUtils.queryMetisValue("AdviceCommuteServiceDataCollector", "carLinkCount less than 0");
                return 1;
            }
            Response<TravelModeProfile> result = new TravelModeRequest().execute();
            // A failed request or a missing body falls through to the event count instead of
            // aborting.
            boolean code = result.getCode() == 0;
            if (code) {
                TravelModeProfile value = result.getBody();
                boolean tripMode = value != null && 1 == value.travelMode;
                if (tripMode) {
                    setTripMode(1);
                    return 0;
                }
            }
            // Same event type id as the one listed in eventTypes.
            int count = EventRecordCollector.INSTANCE.getEventCountFromTimestamp(300001);
            // Example: threshold 3 gives trip mode 1 for a count of 3 and 0 for a count of 2. A
            // threshold of 0 gives 1 for any non-negative count.
            boolean empty = count >= this.carLinkCountThreshold;
            if (empty) {
                setTripMode(1);
                return 0;
            }
            setTripMode(0);
            return 0;
        } catch (Throwable th) {
            Throwable exceptionOrNull = ResultUtils.exceptionOrNull(ResultKt.createFailure(th));
            if (exceptionOrNull != null) {
                SceneUtils.updateMetisValue("AdviceCommuteServiceDataCollector", "computeLinkCarCount failed!");
            }
            return 1;
        }
    }

    /**
     * Mirror of collect. It always unsubscribes, and removes the fence fact by collectorTag only
     * if collect registered it.
     */
    @Override
    public final void stopCollect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("AdviceCommuteServiceDataCollector", "stopCollect >>>");
        EventRecordCollector.INSTANCE.unsubscribeEventRecordTaskListeners(this);

        synchronized (Boolean.valueOf(collecting)) {
            if (collecting) {
                FactRequest.Builder builder = new FactRequest.Builder();
                builder.addKey(collectorTag);
                builder.build().execute();
                collecting = false;
            }
            Unit stopUnit = Unit.INSTANCE;
        }

    }

    /**
     * Writes mode into the tripMode property and fires the fact. With no main fact client it
     * records a message and writes nothing. Callers in this class pass only 0 or 1.
     */
    public static void setTripMode(int mode) {
        Object dataValue;
        MainFactClient mainFactClient = FactManager.getInstance().getMainFactClient();
        if (mainFactClient == null) {
            SceneUtils.queryMetisValue("AdviceCommuteServiceDataCollector", "mainFactClient is null");
            return;
        }
        SceneUtils.queryMetisValue("AdviceCommuteServiceDataCollector", FormatUtils.formatWithInt("setTripMode ", mode));
        CommuteAdviceFact adviceCommuteServiceDao = mainFactClient.getAdviceCommuteServiceDao();
        if (mode != 0) {
            dataValue = mode;
        } else {
            dataValue = 0;
        }
        OntologyUtils.updateDataTypeObject(adviceCommuteServiceDao.getAdviceCommuteServiceIndividual(), "tripMode", dataValue);
        adviceCommuteServiceDao.fire();
    }

    /**
     * Usage count recorded for pkg. It returns 0 when pkg is null or empty, or when any step of
     * the lookup (manager, client, dao, individual, value) yields null.
     */
    public static int getPackageFactCount(String pkg) {
        if (pkg != null && !TextUtils.isEmpty(pkg)) {
            // Query object: the package name with type 0 locates the application individual, and
            // its fact is then read into a second, fresh object.
            AppUsageData result = new AppUsageData();
            result.packageName = pkg;
            result.type = 0;
            FactManager factManager = FactManager.getInstance();
            if (factManager != null) {
                MainFactClient mfc = factManager.getMainFactClient();
                if (mfc != null) {
                    ApplicationDao applicationDao = mfc.getApplicationDao();
                    if (applicationDao != null) {
                        Individual individual = applicationDao.getIndividual(result);
                        if (individual != null) {
                            AppUsageData usageData = new AppUsageData();
                            applicationDao.getFact(individual, usageData);
                            Number value = usageData.value;
                            if (value != null) {
                                return value.intValue();
                            }
                            return 0;
                        }
                        return 0;
                    }
                    return 0;
                }
                return 0;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Inner, not static, so each fence event can call computeLinkCarCount on the outer instance.
     */
    public final class FenceEventReceiver implements EventReceiver {
        public FenceEventReceiver() {
        }

        @Override
        public final void onReceive(String key, BaseFenceEvent event, EventContext eventContext) {
            Intrinsics.checkNotNullParameter(key, "fenceKey");
            Intrinsics.checkNotNullParameter(event, "fenceEvent");
            // Only a MetisResult carries eventCount, and any other result shows as null in the
            // message. The trip mode itself is recomputed from the event store, not from this
            // count.
            Result result = eventContext.result;
            Object companion = null;
            if (result instanceof MetisResult) {
                companion = result;
            }

            MetisResult metisResult = (MetisResult) companion;
            SceneUtils.queryMetisValue("AdviceCommuteServiceDataCollector", "onReceive: " + (metisResult != null ? Integer.valueOf(metisResult.eventCount) : null));
            computeLinkCarCount();
        }
    }

    @Override
    public final void init() {
    }

    @Override
    public final Koin getKoin() {
        // Delegates to the default Koin lookup shared through KoinProvider.
        return KoinProvider.KoinProviderDefaults.requireKoin(this);
    }
}
