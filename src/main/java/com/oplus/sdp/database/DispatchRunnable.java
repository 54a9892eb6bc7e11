/*
 * Packs one of several deferred tasks into a Runnable. The constructor stores a task selector and
 * three untyped arguments. run switches on the selector, casts the arguments to the types that
 * task expects, and calls the matching component. The tasks are: a noise handshake, linking two
 * ontology individuals, resetting the current weather temperature, refreshing express location
 * data, and notifying recommendation callbacks; any other selector starts a UTrace head span.
 */
package com.oplus.sdp.database;

import com.allawn.cryptography.EncryptException;
import com.allawn.cryptography.exception.InvalidArgumentException;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.callback.RecommendCallback;
import com.oplus.sdp.collector.WeatherDataCollector;
import com.oplus.sdp.contextrecommend.ContextRecommendManager;
import com.oplus.sdp.dao2.WeatherMapper;
import com.oplus.sdp.express.ExpressRequestTool;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.noise.NoiseSession;
import com.oplus.sdp.noise.NoiseUtil;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.util.ArgUtils;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.utrace.lib.SpanType;
import com.oplus.utrace.sdk.UTrace;
import com.oplus.utrace.sdk.UTraceContextV2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run: values 0 through 5 have their own case, and every other value,
     * negative ones included, falls to the UTrace branch.
     */
    public final int taskType;
    /**
     * The three argument slots are typed only by the casts in run, so a mismatched object shows up
     * as a ClassCastException when run executes, not at construction.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public DispatchRunnable(final int tt, final Object a1, final Object a2, final Object a3) {
        this.taskType = tt;
        this.arg1 = a1;
        this.arg2 = a2;
        this.arg3 = a3;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                // Task 0 takes a DatabaseProxy, a query and a QueryInterceptor, each null-checked
                // under its captured name.
                final DatabaseProxy databaseProxy = (DatabaseProxy) this.arg1;
                final androidx.sqlite.db.SupportSQLiteQuery query = (androidx.sqlite.db.SupportSQLiteQuery) this.arg2;
                final QueryInterceptor queryInterceptor = (QueryInterceptor) this.arg3;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)databaseProxy, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)query, "$query");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)queryInterceptor, "$queryInterceptorProgram");
                databaseProxy.getClass();
                query.getSql();
                throw null;
            case 1:
                final NoiseSession session = (NoiseSession) this.arg1;
                final JSONObject message = (JSONObject) this.arg2;
                final String content = (String) this.arg3;
                try {
                    // Task 1 passes the session, message and content string to the handshake. The
                    // three listed exceptions are logged with the message's biz field and
                    // swallowed; any other exception propagates out of run.
                    NoiseUtil.handshake(session, message, content);
                    return;
                } catch (InvalidArgumentException | JSONException | EncryptException ex) {
                    Logger2.error("NoiseUtil",
                            ValueUtils.newStringBuilder("handshake0 noise handshake error, biz is ")
                            .append(message.optString("biz")).append(". ").append(ex).toString());
                    return;
                }
            case 2:
                // Task 2 links the first individual to the third through the relation named by the
                // second argument.
                OntologyUtils.relate((Individual) this.arg1, (String) this.arg2, (Individual) this.arg3);
                return;
            case 3: {
                // The first two captured values are not used by this task.
                ArgUtils.use(this.arg1);
                ArgUtils.use(this.arg2);
                final WeatherDataCollector collector = (WeatherDataCollector) this.arg3;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collector, "this$0");
                Object result;
                // Any Throwable from the lookup, the update or fire is turned into a Result
                // failure instead of escaping, so failures in these steps are logged with an
                // onFail prefix rather than thrown.
                try {
                    Logger2.info("WeatherDataCollector", "onSuccess city null temp :null");
                    Object value = collector.mainFactClient$delegate.getValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
                    WeatherMapper weatherDao = ((MainFactClient) value).getWeatherDao();
                    // Stores -999 as tempWeather on the current weather individual, and only then
                    // fires temp_weather.
                    OntologyUtils.updateDataTypeObject(weatherDao.getCurWeatherIndividual(), "tempWeather", Integer.valueOf(-999));
                    weatherDao.fire("temp_weather");
                    result = kotlin.Unit.INSTANCE;
                } catch (Throwable e) {
                    result = kotlin.ResultKt.createFailure(e);
                }
                // Unit marks success; only a Result.Failure carries an exception to report.
                Throwable failure = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
                if (failure != null) {
                    Logger2.error("WeatherDataCollector",
                            MiscUtils.appendErrorMessage(failure, ValueUtils.newStringBuilder("onFail:")));
                }
                return;
            }
            case 4: {
                final String city = (String) this.arg1;
                final String district = (String) this.arg2;
                final String community = (String) this.arg3;
                boolean ready = ExpressRequestTool.lastSucceeded;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(city, "$city");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(district, "$district");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(community, "$community");
                // Task 4 forwards the three location strings, in city, district, community order,
                // to the express update once none of them is null.
                ExpressRequestTool.update(city, district, community);
                return;
            }
            case 5: {
                final ContextRecommendManager manager = (ContextRecommendManager) this.arg1;
                final String contextId = (String) this.arg2;
                final List recApps = (List) this.arg3;
                kotlin.Lazy<ContextRecommendManager> instance = ContextRecommendManager.instance;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contextId, "$contextId");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recApps, "$recApps");
                // Task 5 gives the context id and the recommended app list to each registered
                // callback in iteration order; an exception from one callback ends the loop and
                // skips the rest.
                Iterable callbacks = manager.getCallbacks();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(callbacks, "callbacks");
                for (RecommendCallback callback : (Iterable<RecommendCallback>) callbacks) {
                    callback.onRecommend(contextId, recApps);
                }
                return;
            }
            default:
                // Fallback for every other task type: starts a UTrace head with the context, the
                // string and the span type taken from the three slots.
                UTrace.startHeadInternal((UTraceContextV2) this.arg1, (String) this.arg2, (SpanType) this.arg3);
                return;
        }
    }
}
