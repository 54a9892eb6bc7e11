/*
 * Suspend lambda capturing an AppCardEventProcessor, a HapChannel message and a text payload. A
 * caller invokes it with a CoroutineScope and a completion continuation; invoke builds a fresh
 * instance through create and runs invokeSuspend with Unit, whose body checks its inputs and
 * completes at once.
 */
package com.oplus.sdp.cardevent;

import com.oplus.apprecommend.cardEventProcessor.AppCardEventProcessor;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.oplus.apprecommend.cardEventProcessor.AppCardEventProcessor$onMessage$1", f = "AppCardEventProcessor.kt", l = {}, m = "invokeSuspend")
public final class OnMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppCardEventProcessor processor;
    public final com.oplus.sdp.hapchannel.HapChannel message;
    public final String textData;

    public OnMessageCoroutine(AppCardEventProcessor appCardEventProcessor, com.oplus.sdp.hapchannel.HapChannel message, String textData, Continuation continuation) {
        super(2, continuation);
        this.processor = appCardEventProcessor;
        this.message = message;
        this.textData = textData;
    }

    // Copies the three captured values into a new instance bound to the given continuation, so
    // each run keeps its own state.
    public final Continuation create(Object obj, Continuation continuation) {
        return new OnMessageCoroutine(this.processor, this.message, this.textData, continuation);
    }

    // The scope must be a CoroutineScope and the completion a Continuation, or the casts throw
    // ClassCastException.
    public final Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        return ((OnMessageCoroutine) create((CoroutineScope) scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Runs in one step and always returns Unit.INSTANCE. No path returns the suspended marker, so callers
    // never wait on a resume.
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the incoming result before any other work.
        ResultKt.throwOnFailure(result);
        AppCardEventProcessor appCardEventProcessor = this.processor;
        // Throws if textData is null; the getClass() call below throws NullPointerException when
        // processor is null.
        Intrinsics.checkNotNullExpressionValue(this.textData, "$textData");
        Lazy<AppCardEventProcessor> instance = AppCardEventProcessor.lazyInstance;
        appCardEventProcessor.getClass();
        return Unit.INSTANCE;
    }
}
