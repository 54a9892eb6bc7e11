/*
 * A coroutine body that registers the adapter's event callback with DeepThinker for one
 * EventConfig and finishes without suspending. Under the adapter's lock it calls
 * registerEventListener and stores the outcome in the static registered flag. It then removes the
 * adapter from the retry utility's observers or adds it, depending on that outcome. create makes a
 * fresh copy for each start, and invoke chains create with invokeSuspend.
 */
package com.oplus.sdp.deepthinker2;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback;
import com.oplus.metis.modules.datacollector.sceneidentify.fence.frameworks.drivers.DeepThinkerSceneFenceAdapter;
import com.oplus.sdp.deepthinker.DeepThinkerWrapper;
import com.oplus.sdp.deepthinker3.DeepThinkerRegisterRetryUtil;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.logcache.LogFacade;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.oplus.metis.modules.datacollector.sceneidentify.fence.frameworks.drivers.DeepThinkerSceneFenceAdapter$registerDeepThinker$1", f = "DeepThinkerSceneFenceAdapter.kt", l = {}, m = "invokeSuspend")
public final class DeepThinkerRegisterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // The adapter supplies the lock, the lazily built DeepThinker wrapper, the callback and the
    // retry manager used during registration.
    public final DeepThinkerSceneFenceAdapter adapter;
    // Passed unchanged to registerEventListener on every attempt, including copies made by create.
    public final EventConfig eventConfig;

    public DeepThinkerRegisterCoroutine(DeepThinkerSceneFenceAdapter deepThinkerSceneFenceAdapter, EventConfig eventConfig, Continuation<? super DeepThinkerRegisterCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.adapter = deepThinkerSceneFenceAdapter;
        this.eventConfig = eventConfig;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DeepThinkerRegisterCoroutine(adapter, eventConfig, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast; the body never uses it.
        return ((DeepThinkerRegisterCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, that exception is rethrown before any
        // registration is attempted.
        ResultKt.throwOnFailure(obj);
        DeepThinkerSceneFenceAdapter adapter = this.adapter;
        EventConfig eventConfig = this.eventConfig;
        // Holding adapter.lock keeps the register call, the static flag and the retry-observer
        // membership consistent with other code that takes the same lock.
        synchronized (adapter.lock) {
            // Only a result code of 1 counts as success; for example, 0 or -1 leaves registered
            // false and queues the adapter for another attempt.
            int resultCode = ((DeepThinkerWrapper) adapter.eventSourceLazy.getValue()).thinker.registerEventListener((IEventCallback) adapter.eventCallback.getValue(), eventConfig);
            // On success stop watching for retries, otherwise keep observing to register again later
            if (resultCode == 1) {
                // The flag is static, so it is shared by every adapter instance rather than
                // tracked per fence.
                DeepThinkerSceneFenceAdapter.registered = true;
                ((DeepThinkerRegisterRetryUtil) adapter.managerLazy.getValue()).removeObserver(adapter);
            } else {
                DeepThinkerSceneFenceAdapter.registered = false;
                ((DeepThinkerRegisterRetryUtil) adapter.managerLazy.getValue()).addObserver(adapter);
            }
            // The code is logged on every attempt, whether it succeeded or not.
            LogFacade.debug("DataCollector_DeepThinkerSceneFenceAdapter", "registerDeepThinkerEventListener resultCode: " + resultCode);
        }
        // Returning Unit rather than the suspension marker means the coroutine completes in the
        // same call.
        return Unit.INSTANCE;
    }
}
