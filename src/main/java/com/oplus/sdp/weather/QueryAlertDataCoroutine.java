package com.oplus.sdp.weather;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that runs WeatherDataQuery.queryAlertData (QueryAlertDataCoroutine.kt) for one
 * query object.
 */
public final class QueryAlertDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WeatherDataQuery query;
    private int label;

    public QueryAlertDataCoroutine(WeatherDataQuery query, Continuation<? super QueryAlertDataCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.query = query;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new QueryAlertDataCoroutine(this.query, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((QueryAlertDataCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                // The query delays between rows, so it may suspend and resume here with label 1.
                if (QueryAlertDataCoroutineKt.queryAlertData(this.query, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
