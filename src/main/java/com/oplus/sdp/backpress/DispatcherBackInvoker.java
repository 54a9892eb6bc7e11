package com.oplus.sdp.backpress;

import androidx.activity.OnBackPressedDispatcher;

import com.oplus.sdp.functions.Function0;
import com.oplus.sdp.jvm.Lambda;
import com.oplus.sdp.runtime.Unit;

/**
 * Zero-argument function that forwards each call to the dispatcher's b() and returns Unit.
 */
public final class DispatcherBackInvoker extends Lambda implements Function0 {
    public DispatcherBackInvoker(OnBackPressedDispatcher dispatcher) {
        super(0);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke() {
        this.dispatcher.b();
        return Unit.INSTANCE;
    }

    public final OnBackPressedDispatcher dispatcher;
}
