/*
 * Coroutine body that asks the user-profile label service for a learned time-habit result and
 * stores it in a caller-owned IntRef. create copies the captured collector and IntRef into a fresh
 * instance, and invoke runs that copy's invokeSuspend. That method builds an event-association
 * config from the collector's condition table and registers it when a config center exists. It
 * then wraps the collector's label bundle in a query Bundle and scans the reply. The body always
 * completes with Unit and reports every outcome only through SceneUtils.queryMetisValue calls, so
 * callers read the result from the IntRef afterwards.
 */
package com.oplus.sdp.habit;

import android.os.Bundle;

import com.oplus.metis.v2.factstore.datacollect.sceneawareness.location.fence.UserProfileLabelHolder;
import com.oplus.metis.v2.factstore.datacollect.service.aweme.AwemeDataCollector;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConditionConfig;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConfig;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConfigCenter;
import com.oplus.sdp.crypto.CloseUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.IntRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@DebugMetadata(c = "com.oplus.metis.v2.factstore.datacollect.service.aweme.AwemeDataCollector$getIsCurrentTimeInHabit$1", f = "AwemeDataCollector.kt", l = {}, m = "invokeSuspend")
public final class HabitTimeCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AwemeDataCollector collector;
    // Out-parameter owned by the caller: element is written only when a matching profile entry is
    // found, otherwise it keeps the value the caller set.
    public final IntRef learnResult;

    public HabitTimeCheck(AwemeDataCollector awemeDataCollector, IntRef intRef, Continuation<? super HabitTimeCheck> completion) {
        super(2, (Continuation) completion);
        this.collector = awemeDataCollector;
        this.learnResult = intRef;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Every copy carries the same collector and IntRef, so whichever copy runs writes into the
        // one IntRef the caller holds.
        return (Continuation<Unit>) (Continuation) new HabitTimeCheck(this.collector, this.learnResult, (Continuation) completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((HabitTimeCheck) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SceneUtils.checkCoroutineSuspended();
        // Rethrows if the coroutine was resumed with a failure, before any query work starts.
        ResultKt.throwOnFailure(result);
        AwemeDataCollector awemeDataCollector = this.collector;
        IntRef intRef = this.learnResult;
        Object outcome;
        // Any exception while building or querying, including a condition row with fewer than two
        // elements, becomes a Result.Failure here and is only logged below.
        try {
            ArrayList<String> dimensions = new ArrayList<>();
            dimensions.add("TIME");
            List singletonList = Collections.singletonList("com.ss.android.ugc.aweme");
            ArrayList<EventAssociationConditionConfig> conditionConfigs = new ArrayList<>();
            // Each row yields one TIME condition, with element 0 passed as an int and element 1 as
            // a float: row {3, 60} becomes (TIME, 3, 60.0f). A null table gives a config with no
            // conditions.
            int[][] conditions = AwemeDataCollector.getConditions(awemeDataCollector);
            if (conditions != null) {
                for (int[] iArr : conditions) {
                    conditionConfigs.add(new EventAssociationConditionConfig(dimensions, iArr[0], (float) iArr[1]));
                }
            }
            EventAssociationConfig eventAssociationConfig = new EventAssociationConfig(407, conditionConfigs, singletonList);
            EventAssociationConfigCenter configCenter = AwemeDataCollector.getConfigCenter(awemeDataCollector);
            // Without a config center the config is not registered, but it is still used to build
            // the label bundle and the query.
            if (configCenter != null) {
                configCenter.appendConfig(eventAssociationConfig);
            }
            Bundle bundle = new Bundle();
            Bundle bundleBuildLabelBundle = AwemeDataCollector.buildLabelBundle(awemeDataCollector, eventAssociationConfig);
            ArrayList labelBundles = new ArrayList();
            labelBundles.add(bundleBuildLabelBundle);
            bundle.putParcelableArrayList("openLabelIdParas", labelBundles);
            SceneUtils.queryMetisValue("AwemeDataCollector", "eventAssociationConfig:" + CloseUtils.toJsonString(eventAssociationConfig));
            Lazy<UserProfileLabelHolder> instanceLazy = UserProfileLabelHolder.instanceLazy;
            UserProfileLabelHolder.Companion companion = UserProfileLabelHolder.Companion;
            Bundle bundleQueryLabels = companion.getInstance().labels().getUserProfileLabel(bundle);
            // A null reply and a reply without the result list each only log and leave the IntRef
            // unchanged.
            if (bundleQueryLabels == null) {
                outcome = Boxing.boxInt(SceneUtils.queryMetisValue("AwemeDataCollector", "\u6296\u97f3\uff1a\u4e8b\u4ef6id\u4e3a:407 \u5f53\u524d\u65f6\u6bb5\u5b66\u4e60\u7ed3\u679c\u4e3a: 0"));
            } else {
                ArrayList parcelableArrayList = bundleQueryLabels.getParcelableArrayList("query_result_user_profile", Bundle.class);
                if (parcelableArrayList != null) {
                    Iterator it = parcelableArrayList.iterator();

                    while (it.hasNext()) {
                        Bundle profile = (Bundle) it.next();
                        // Only the first entry whose open_id is 24 is used; an entry lacking
                        // open_id reads as -1 and never matches, and a missing learnStatus stores
                        // -1.
                        if (profile.getInt("open_id", -1) == 24) {
                            intRef.element = profile.getInt("learnStatus", -1);
                            SceneUtils.queryMetisValue("AwemeDataCollector", "\u6296\u97f3\u5b66\u4e60\u7ed3\u679c\u4e3a:" + intRef.element);
                            // Returning here bypasses the failure check below; no failure can have
                            // been recorded on this path.
                            return Unit.INSTANCE;
                        }
                    }
                    outcome = Unit.INSTANCE;
                } else {
                    outcome = Boxing.boxInt(SceneUtils.queryMetisValue("AwemeDataCollector", "userProfileLabels is null"));
                }
            }
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        // outcome holds a failure only when the catch ran; the boxed log results and Unit from the
        // other branches pass without logging.
        if ((outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null) != null) {
            SceneUtils.queryMetisValue("AwemeDataCollector", "getIsCurrentTimeInHabit fail");
        }
        return Unit.INSTANCE;
    }
}
