/*
 * Turns commute times into WorkingTime facts in two ways. collect first takes a snapshot: it
 * queries the final user profile, fills unlearned leave-home and leave-company fields with
 * defaults, and writes one fact through the main fact client's WorkingTimeDao. It then registers
 * workTimeListener under workTimeKey with a FactQuery. The listener writes the same kind of fact
 * from each WorkTimeResult it receives. The value collect returns reflects only that registration,
 * and stopCollect resets the stream under the same key.
 */
package com.oplus.sdp.collector;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sceneservice.sdk.dataprovider.api.DataAbilityApi;
import com.oplus.sceneservice.sdk.dataprovider.bean.UserProfileInfo;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.profile.CommuteTimeProfile;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.dao2.WorkingTimeDao;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.BuilderUtils;
import com.oplus.sdp.dispatch.EnumNames;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.entity.ValueBox;
import com.oplus.sdp.fact.TimeSpan;
import com.oplus.sdp.fact.WorkingTime;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence.Result;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.query.FactQuery;
import com.oplus.sdp.snapshot.ContextSource;
import com.oplus.sdp.worktime.WorkTimeResult;
import com.oplus.sdp.worker.ValueType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WorkTimeCollector implements DataCollector {

    /**
     * Resolved lazily from FactManager's main fact client; both the listener and collect reach the
     * WorkingTimeDao through it.
     */
    public final kotlin.Lazy mainFactClient$delegate;
    public final String workTimeKey = ContextHolder.keyOf("WORK_TIME");
    public final EventReceiver workTimeListener = new EventReceiver() {

        @Override
        public final void onReceive(String s, BaseFenceEvent baseFenceEvent, EventContext eventContext) {
            Intrinsics.checkNotNullParameter(s, "fenceKey");
            Intrinsics.checkNotNullParameter(baseFenceEvent, "fenceEvent");
            WorkTimeResult work = null;
            Result result = eventContext.result;
            // An event whose result is missing or is not a WorkTimeResult falls through and writes
            // nothing.
            work = result instanceof WorkTimeResult ? (WorkTimeResult) result : null;
            if (work != null) {
                int goToWorkHour = work.goToWorkHour;
                int goToWorkMin = work.goToWorkMin;
                int getOffHour = work.getOffHour;
                int getOffMin = work.getOffMin;
                SceneUtils.queryMetisValue("WorkTimeCollector", MainProcessDiedObserver
                        .intPairBuilder("goToWorkTimeHour: ", goToWorkHour, ", goToWorkTimeMin: ", goToWorkMin, ", " +
                                "getOffWorkTimeHour: ")
                        .append(getOffHour)
                        .append(", getOffWorkTimeMin: ")
                        .append(getOffMin)
                        .toString());
                // Uses the same formatting and duration helpers as collect, so facts written by
                // both paths share one shape.
                String goToWorkTime = CloseUtils.formatTime(goToWorkHour, goToWorkMin);
                String getOffWorkTime = CloseUtils.formatTime(getOffHour, getOffMin);
                Long workDuration = CloseUtils.computeDuration(goToWorkHour, goToWorkMin, getOffHour, getOffMin);
                WorkingTime workInfo = new WorkingTime();
                workInfo.startTimeType = work.startType;
                workInfo.endTimeType = work.endType;
                // The span holds start, end and duration, with the times typed as XSD time values.
                TimeSpan timeSpan = new TimeSpan(goToWorkTime, getOffWorkTime, new ValueBox(workDuration), ValueType.XSD_TIME);
                workInfo.time = timeSpan;
                WorkingTimeDao workingTimeDao = ((MainFactClient) mainFactClient$delegate.getValue()).getWorkingTimeDao();
                // Each event writes a new fact; nothing here checks whether an identical one
                // already exists.
                workingTimeDao.createFact(null, workInfo);
                workingTimeDao.emergencyFire();
                return;
            }
        }
    };

    public static final class MainFactClientProvider extends Lambda implements Function0 {
        public static final MainFactClientProvider instance = new MainFactClientProvider();

        public MainFactClientProvider() {
            super(0);
            return;
        }

        @Override
        public final Object invoke() {
            return FactManager.getInstance().getMainFactClient();
        }
    }

    public WorkTimeCollector() {
        super();
        Object mainFactClientLazy = kotlin.LazyKt.lazy(MainFactClientProvider.instance);
        mainFactClient$delegate = (kotlin.Lazy) mainFactClientLazy;
        return;
    }

    @Override
    public final int collect(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "params");
        int failureCode = 1;
        SceneUtils.queryMetisValue("WorkTimeCollector", "startCollect.");
        // A fresh ContextSource supplies the Context for the profile query on each collect.
        ContextSource contextSource = new ContextSource();
        UserProfileInfo info = DataAbilityApi.INSTANCE.queryFinalUserProfile((Context) contextSource.context$delegate.getValue());
        Response response;
        // A null profile turns into a failure response. That skips the snapshot fact but still
        // lets the registration below go ahead.
        if (info != null) {
            Log.i("GetCommuteTimeSnapShot",
                    BuilderUtils.newBuilder("--mLeaveCompanyTimeType = ").append(info.mLeaveCompanyTimeType).toString());
            Log.i("GetCommuteTimeSnapShot", "--mLeaveHomeTimeType = " + info.mLeaveHomeTimeType);
            // Fall back to default commute times for values the profile has not learned yet
            if (info.mLeaveHomeHour == -1) {
                info.mLeaveHomeHour = 7;
                Log.i("GetCommuteTimeSnapShot", "NONE_STUDY--mLeaveHomeHour = 7");
            }
            if (info.mLeaveHomeMin == -1) {
                info.mLeaveHomeMin = 30;
                Log.i("GetCommuteTimeSnapShot", "NONE_STUDY--mLeaveHomeMin = 30");
            }
            if (info.mLeaveCompanyHour == -1) {
                info.mLeaveCompanyHour = 17;
                Log.i("GetCommuteTimeSnapShot", "NONE_STUDY--mLeaveCompanyHour = 17");
            }
            if (info.mLeaveCompanyMin == -1) {
                info.mLeaveCompanyMin = 0;
                Log.i("GetCommuteTimeSnapShot", "NONE_STUDY--mLeaveCompanyMin = 0");
            }
            // Defaults apply field by field: a profile with leave-home hour 8 and minute -1
            // becomes 8:30, while a fully unlearned profile becomes 7:30 to 17:00.
            CommuteTimeProfile profile = new CommuteTimeProfile(info.mLeaveHomeTimeType, info.mLeaveHomeHour,
                    info.mLeaveHomeMin, info.mLeaveCompanyTimeType, info.mLeaveCompanyHour, info.mLeaveCompanyMin);
            response = Response.Companion.success(profile);
        } else {
            response = Response.Companion.failure("Can't get commute time now.");
        }
        // Only a success response with a non-null body writes the snapshot fact; either way,
        // control reaches the registration below.
        if (response.getCode() == 0) {
            CommuteTimeProfile body = (CommuteTimeProfile) response.getBody();
            if (body != null) {
                String goToWorkTime = CloseUtils.formatTime(body.leaveHomeHour, body.leaveHomeMin);
                String getOffWorkTime = CloseUtils.formatTime(body.leaveCompanyHour, body.leaveCompanyMin);
                Long workDuration = CloseUtils.computeDuration(body.leaveHomeHour, body.leaveHomeMin, body.leaveCompanyHour, body.leaveCompanyMin);
                SceneUtils.queryMetisValue("WorkTimeCollector", EnumNames.joinStrings("goToWorkTime: ", goToWorkTime, ", getOffWorkTime: ", getOffWorkTime, ", " +
                        "workDuration: ").append(workDuration).toString());
                // The non-short-circuit & evaluates all three tests. The write is skipped only
                // when all three values are null, so a single missing value still lets a fact be
                // written.
                if ((goToWorkTime == null) & (getOffWorkTime == null) & (workDuration == null)) {
                    response.getCode();
                } else {
                    WorkingTime workingTime = new WorkingTime();
                    // The leave-home type becomes the start type and the leave-company type the
                    // end type, matching how the listener maps start and end.
                    workingTime.startTimeType = body.leaveHomeTimeType;
                    workingTime.endTimeType = body.leaveCompanyTimeType;
                    TimeSpan timeSpan = new TimeSpan(goToWorkTime, getOffWorkTime, new ValueBox(workDuration), ValueType.XSD_TIME);
                    workingTime.time = timeSpan;
                    WorkingTimeDao workingTimeDao = ((MainFactClient) mainFactClient$delegate.getValue()).getWorkingTimeDao();
                    workingTimeDao.createFact(null, workingTime);
                    // Written before the listener is registered, so this snapshot fact precedes
                    // any fact the listener writes.
                    workingTimeDao.emergencyFire();
                    response.getCode();
                }
            } else {
                response.getCode();
            }
        } else {
            SceneUtils.queryMetisStatus("WorkTimeCollector", "Can't get work time now.");
            response.getCode();
        }
        // Registration runs on every collect, whatever happened with the snapshot above.
        FactQuery factQuery = new FactQuery(2);
        FactRequest.Builder builder = new FactRequest.Builder();
        builder.addFact(this.workTimeKey, factQuery, this.workTimeListener);
        // Returns 0 when the request executes with code 0 and failureCode 1 otherwise; a failed
        // profile query does not affect it.
        return builder.build().execute().getCode() == 0 ? 0 : failureCode;
    }

    @Override
    public final void init() {
    }

    @Override
    public final void stopCollect(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "params");
        // Passes workTimeKey, the key collect registered workTimeListener under, together with a
        // fresh builder.
        AlgorithmNames.resetStream(new FactRequest.Builder(), this.workTimeKey);
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static WorkTimeCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, so concurrent first
     * callers still get a single instance without locking.
     */
    private static final class InstanceHolder {
        static final WorkTimeCollector INSTANCE = new WorkTimeCollector();
    }
}
