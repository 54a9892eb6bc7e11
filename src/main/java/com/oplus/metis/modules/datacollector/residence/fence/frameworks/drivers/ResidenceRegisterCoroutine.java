/*
 * Coroutine body that registers the adapter's event callback with the event source and records the
 * outcome. The adapter launches it on the IO dispatcher with an EventConfig. It runs under the
 * adapter's lock, the same lock that adapter unregistration takes, so a register and an unregister
 * never interleave. A result code of 1 marks the shared flag as registered and stops retry
 * observation. Any other code clears the flag and adds the adapter as an observer of the retry
 * helper; when onFinished reaches the adapter, it re-runs onStartup.
 */
package com.oplus.metis.modules.datacollector.residence.fence.frameworks.drivers;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import com.oplus.sdp.deepthinker.DeepThinkerWrapper;
import com.oplus.sdp.deepthinker3.DeepThinkerRegisterRetryUtil;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import com.oplus.sdp.logcache.LogFacade;

@DebugMetadata(c = "com.oplus.metis.modules.datacollector.residence.fence.frameworks.drivers.DeepThinkerResidenceFenceAdapter$registerDeepThinker$1", f = "DeepThinkerResidenceFenceAdapter.kt", l = {}, m = "invokeSuspend")
public final class ResidenceRegisterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResidenceFenceAdapter adapter;
    public final EventConfig config;

    public ResidenceRegisterCoroutine(ResidenceFenceAdapter adapter, EventConfig config, Continuation<? super ResidenceRegisterCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.adapter = adapter;
        this.config = config;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start builds a fresh instance that carries the same adapter and config.
        return (Continuation<Unit>) (Continuation) new ResidenceRegisterCoroutine(this.adapter, this.config, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs create and then invokeSuspend. The body has no suspension point, so it completes
        // within this single call.
        return ((ResidenceRegisterCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResidenceFenceAdapter adapter = this.adapter;
        Object lock = adapter.lock;
        EventConfig config = this.config;
        synchronized (lock) {
            ResidenceFenceEventCallback callback = adapter.eventCallback;
            // The listener is wired before registering, so events delivered as soon as
            // registration succeeds already have somewhere to go.
            callback.fenceListener = adapter;

            int resultCode = ((DeepThinkerWrapper) adapter.eventSourceLazy.getValue()).thinker.registerEventListener(adapter.eventCallback, config);
            if (resultCode == 1) {
                ResidenceFenceAdapter.registered = true;
                ((DeepThinkerRegisterRetryUtil) adapter.managerLazy.getValue()).removeObserver(adapter);
            } else {
                ResidenceFenceAdapter.registered = false;
                ((DeepThinkerRegisterRetryUtil) adapter.managerLazy.getValue()).addObserver(adapter);
            }

            // The result code is logged whether registration succeeded or not.
            LogFacade.debug("DataCollector_DeepThinkerResidenceFenceAdapter", "registerDeepThinkerEventListener resultCode: " + resultCode);
        }

        return Unit.INSTANCE;
    }
}
