package com.oplus.sdp.pantaconnect;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine launched by PantaConnectAdapter.init: runs the adapter's retry message channel
 * until it is closed.
 */
public final class MessageChannelInitTask implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    public final PantaConnectAdapter adapter;

    public MessageChannelInitTask(PantaConnectAdapter adapter, Continuation<?> completion) {
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return new InitMsgChannel(this.adapter).start(continuation);
    }
}
