/*
 * Coroutine body that starts the insert of a policy name and then informs the account listener. It
 * launches StoreAccountEntry in a new scope on the IO dispatcher and does not wait for it, so the
 * listener's onResult can run before the row is written. The listener is read from the
 * AccountRepository singleton when the body runs and may be absent, in which case only the debug
 * line is logged.
 */
package com.oplus.sdp.intent9;

import com.oplus.sdp.account.AccountRepository;
import com.oplus.sdp.crypto.Logger2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Launches storing of the policy in the background, then notifies the account listener.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.oplus.contextaware.intent.domain.service.IntentDispatchManager$storeIntent$1", f = "IntentDispatchManager.kt", l = {}, m = "invokeSuspend")
public final class StoreIntentWorker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String policyName;

    public StoreIntentWorker(String policyName, kotlin.coroutines.Continuation<? super StoreIntentWorker> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.policyName = policyName;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new StoreIntentWorker(this.policyName, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StoreIntentWorker) (Object) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A freshly made CoroutineScope is not a child of this coroutine. Cancelling this
        // coroutine therefore does not cancel the insert, and an exception from the insert is not
        // seen here. The null continuation is replaced when launch calls create with its own
        // continuation.
        kotlinx.coroutines.BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new StoreAccountEntry(this.policyName, null));
        AccountRepository instance = AccountRepository.Companion.getInstance();
        String policyName = this.policyName;
        Logger2.debug("OperationAccountDb", "policyName: " + policyName);
        // The listener is copied to a local once, so the null check and the call both use the same
        // value even if the field changes in between.
        AccountRepository.AccountListener accountListener = instance.listener;
        if (accountListener != null) {
            accountListener.onResult(policyName);
        }
        // Returning Unit does not mean the insert has finished.
        return Unit.INSTANCE;
    }
}
