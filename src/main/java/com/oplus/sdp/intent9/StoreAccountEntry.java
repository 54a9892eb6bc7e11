/*
 * Coroutine body that records a policy name in the account table. It logs the name, builds an
 * AccountEntity stamped with the current wall-clock time, inserts it through the shared
 * AccountRepository DAO, and returns the insert result boxed as a Long. StoreIntentWorker launches
 * it on the IO dispatcher, so the insert runs off the caller's thread. create makes a fresh copy
 * bound to a new continuation, and invoke runs that copy straight away with Unit.
 */
package com.oplus.sdp.intent9;

import com.oplus.contextaware.intent.frameworks.drivers.db.entities.AccountEntity;
import com.oplus.sdp.account.AccountRepository;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Inserts an account entry for the policy and returns the inserted row id.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.oplus.contextaware.intent.domain.service.IntentDispatchManager$storeIntent$1$1", f = "IntentDispatchManager.kt", l = {}, m = "invokeSuspend")
public final class StoreAccountEntry extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $policyName;

    public StoreAccountEntry(String str, kotlin.coroutines.Continuation<? super StoreAccountEntry> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.$policyName = str;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new StoreAccountEntry(this.$policyName, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call to invoke runs a new instance with its own continuation, so no state is reused
        // between runs.
        return ((StoreAccountEntry) (Object) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine is resumed with a failure, that failure is rethrown here before any
        // work is done.
        ResultKt.throwOnFailure(obj);
        SceneUtils.logInfoSuggestion("store policyName : " + this.$policyName, "IntentDispatchManager");
        // currentTimeMillis gives epoch milliseconds, so the row holds the time this body runs,
        // not the time the launch was requested.
        AccountEntity entity = new AccountEntity(this.$policyName, System.currentTimeMillis());
        // The insert is a direct, blocking call on the IO thread. If it throws, this coroutine
        // fails and nothing is returned.
        return new Long(AccountRepository.Companion.getInstance().dao.insert(entity));
    }
}
