package com.oplus.sdp.backpress;

import androidx.activity.OnBackPressedDispatcher;

import com.oplus.sdp.functions.Function0;
import com.oplus.sdp.jvm.BoundReference;
import com.oplus.sdp.runtime.Unit;

/**
 * Bound reference to the dispatcher's d(); each invoke calls it on the bound receiver and returns
 * Unit.
 */
public final class FallbackDispatchInvoker extends BoundReference implements Function0 {
    public FallbackDispatchInvoker(OnBackPressedDispatcher onBackPressedDispatcher) {
        super(onBackPressedDispatcher);
    }

    @Override
    public final Object invoke() {
        ((OnBackPressedDispatcher) this.receiver).d();
        return Unit.INSTANCE;
    }
}
