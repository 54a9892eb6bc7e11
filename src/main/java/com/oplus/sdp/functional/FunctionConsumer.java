package com.oplus.sdp.functional;

import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin function to a Consumer: each accepted value is passed to the function. The kind
 * tells the call sites apart; every kind behaves the same.
 */
public final class FunctionConsumer implements Consumer {
    public final Function1 function;
    public final int kind;

    public FunctionConsumer(Function1 function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        this.function.invoke(value);
    }
}
