/*
 * Wraps an OnBackPressedDispatcher as a Kotlin no-argument function: each invoke calls the
 * dispatcher's onBackPressed once and returns Unit.
 */
package com.oplus.sdp.backpress;

import androidx.activity.OnBackPressedDispatcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DispatcherOnBackInvoker extends Lambda implements Function0 {
    public DispatcherOnBackInvoker(OnBackPressedDispatcher dispatcher) {
        // Arity 0 tells the Lambda base class that invoke takes no arguments.
        super(0);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke() {
        this.dispatcher.onBackPressed();
        return Unit.INSTANCE;
    }

    public final OnBackPressedDispatcher dispatcher;
}
