/*
 * Coroutine body launched by the retry receiver for a single observer. When run, it rethrows any
 * failure passed in as its start result, then calls the observer's onFinished once and completes
 * with Unit. It never suspends, so the COROUTINE_SUSPENDED marker it reads is never returned.
 */
package com.oplus.sdp.deepthinker3;

import com.oplus.sdp.listener2.FinishListener;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "com.oplus.metis.modules.datacollector.common.utils.DeepThinkerRegisterRetryUtil$TimerTaskReceiver$onReceive$1$1",
        f = "DeepThinkerRegisterRetryUtil.kt",
        l = {},
        m = "invokeSuspend"
)
public final class RetryRegisterAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FinishListener $observer;

    public RetryRegisterAction(FinishListener $observer, Continuation<? super RetryRegisterAction> $completion) {
        super(2, (Continuation) $completion);
        this.$observer = $observer;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        $observer.onFinished();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // Copies only the observer and ignores the value argument, so each start gets a fresh
        // instance bound to the same observer.
        return (Continuation<Unit>) (Continuation) new RetryRegisterAction($observer, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Launch entry point: builds a new instance for the given scope and continuation, then
        // runs it straight away with Unit as its result.
        return ((RetryRegisterAction) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
