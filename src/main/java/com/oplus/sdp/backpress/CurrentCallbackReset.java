/*
 * A Kotlin no-argument function bound to one OnBackPressedDispatcher; invoking it sets the
 * dispatcher's d_3 field to null and returns Unit, the reverse of what CurrentCallbackUpdater
 * stores there.
 */
package com.oplus.sdp.backpress;

import androidx.activity.OnBackPressedDispatcher;

import com.oplus.sdp.collections.DequeList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.ListIterator;

public final class CurrentCallbackReset extends Lambda implements Function0 {
    public final OnBackPressedDispatcher dispatcher;

    public CurrentCallbackReset(OnBackPressedDispatcher dispatcher) {
        // Arity 0 tells the Kotlin Lambda base class that this is a no-argument function.
        super(0);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke() {
        OnBackPressedDispatcher onBackPressedDispatcher = this.dispatcher;
        DequeList<BackPressCallback> callbackStack = onBackPressedDispatcher.c;
        ListIterator<BackPressCallback> listIterator = callbackStack.listIterator(callbackStack.size());
        Object next = null;
        while (true) {
            if (!listIterator.hasPrevious()) {
                break;
            }
            Object obj = listIterator.previous();
            if (((BackPressCallback) obj).enabled) {
                next = obj;
                break;
            }
        }
        BackPressCallback lastEnabledCallback = (BackPressCallback) next;
        // The field is cleared on every call, so later reads of d_3 see null until
        // CurrentCallbackUpdater runs again.
        onBackPressedDispatcher.d_3 = null;
        // Returns Unit.INSTANCE because Function0 callers expect an Object result even from a
        // side-effect-only function.
        return Unit.INSTANCE;
    }
}
