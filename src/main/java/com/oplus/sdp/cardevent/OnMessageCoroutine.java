package com.oplus.sdp.cardevent;

import com.oplus.apprecommend.cardEventProcessor.AppCardEventProcessor;
import com.oplus.sdp.coroutines.CoroutineScope;
import com.oplus.sdp.iu.Lazy;
import com.oplus.sdp.iu.ResultKt;
import com.oplus.sdp.iu.Unit;
import com.oplus.sdp.coroutines2.Continuation;
import com.oplus.sdp.ou.CoroutineSingletons;
import com.oplus.sdp.pu.DebugMetadata;
import com.oplus.sdp.pu.SuspendLambda;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Intrinsics;

@DebugMetadata(c = "com.oplus.apprecommend.cardEventProcessor.AppCardEventProcessor$onMessage$1", f = "AppCardEventProcessor.kt", l = {}, m = "invokeSuspend")
public final class OnMessageCoroutine extends SuspendLambda implements Function2 {
    public final AppCardEventProcessor processor;
    public final com.oplus.sdp.n30.a message;
    public final String textData;

    public OnMessageCoroutine(AppCardEventProcessor appCardEventProcessor, com.oplus.sdp.n30.a message, String textData, Continuation continuation) {
        super(2, continuation);
        this.processor = appCardEventProcessor;
        this.message = message;
        this.textData = textData;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new OnMessageCoroutine(this.processor, this.message, this.textData, continuation);
    }

    public final Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        // Each invoke builds a new instance through create, so a single instance is never started
        // twice.
        return ((OnMessageCoroutine) create((CoroutineScope) scope, continuation)).invokeSuspend(Unit.a);
    }

    // Runs in one step and always returns Unit.a. No path returns the suspended marker, so callers
    // never wait on a resume.
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.b(result);
        AppCardEventProcessor appCardEventProcessor = this.processor;
        Intrinsics.h(this.textData, "$textData");
        Lazy<AppCardEventProcessor> instance = AppCardEventProcessor.instance;
        appCardEventProcessor.getClass();
        return Unit.a;
    }
}
