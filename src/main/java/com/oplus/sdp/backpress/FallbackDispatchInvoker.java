/*
 * A bound Kotlin function reference to an OnBackPressedDispatcher's onBackPressed; each invocation
 * triggers one back-press dispatch and returns Unit.
 */
package com.oplus.sdp.backpress;

import androidx.activity.OnBackPressedDispatcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.Unit;

public final class FallbackDispatchInvoker extends FunctionReference implements Function0 {
    public FallbackDispatchInvoker(OnBackPressedDispatcher onBackPressedDispatcher) {
        // The dispatcher becomes the reference's receiver, which invoke casts back before calling
        // it.
        super(0, onBackPressedDispatcher);
    }

    @Override
    public final Object invoke() {
        ((OnBackPressedDispatcher) this.receiver).onBackPressed();
        return Unit.INSTANCE;
    }
}
