package com.oplus.sdp.deepthinker3;

import com.oplus.sdp.eventhandler.DeepTaskScheduler;
import com.oplus.sdp.coroutines.CoroutineScope;
import com.oplus.sdp.iu.ResultKt;
import com.oplus.sdp.iu.Unit;
import com.oplus.sdp.coroutines2.Continuation;
import com.oplus.sdp.ou.CoroutineSingletons;
import com.oplus.sdp.pu.DebugMetadata;
import com.oplus.sdp.pu.SuspendLambda;
import com.oplus.sdp.wu.Function2;

/**
 * Coroutine body for one observer's retry. It has no suspension points, so a single invokeSuspend
 * call calls retryRegister and completes.
 */
@DebugMetadata(
        c = "com.oplus.metis.modules.datacollector.common.utils.DeepThinkerRegisterRetryUtil$TimerTaskReceiver$onReceive$1$1",
        f = "DeepThinkerRegisterRetryUtil.kt",
        l = {},
        m = "invokeSuspend"
)
public final class RetryRegisterAction extends SuspendLambda implements Function2 {

    public final DeepTaskScheduler $observer;

    public RetryRegisterAction(DeepTaskScheduler $observer, Continuation<? super RetryRegisterAction> $completion) {
        super(2, (Continuation) $completion);
        this.$observer = $observer;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result handed in at start is rethrown before retryRegister is called.
        ResultKt.throwOnFailure($result);
        $observer.retryRegister();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // Each start gets a fresh instance bound to the same observer.
        return (Continuation<Unit>) (Continuation) new RetryRegisterAction($observer, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Creates a new instance and runs it at once, with Unit as the initial result.
        return ((RetryRegisterAction) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
