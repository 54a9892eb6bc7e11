/*
 * A one-argument Kotlin function bound to an OnBackPressedDispatcher. Given a BackEvent, it finds
 * the last element of the dispatcher's c list whose enabled flag is true and stores it in d_3. If
 * no element is enabled, it stores null.
 */
package com.oplus.sdp.backpress;

import androidx.activity.OnBackPressedDispatcher;

import com.oplus.sdp.collections.DequeList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.ListIterator;

public final class CurrentCallbackUpdater extends Lambda implements Function1 {
    public final OnBackPressedDispatcher dispatcher;

    public CurrentCallbackUpdater(OnBackPressedDispatcher dispatcher) {
        super(1);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke(Object obj) {
        BackEvent backEvent = (BackEvent) obj;
        // A null event throws here before the dispatcher is touched.
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        OnBackPressedDispatcher onBackPressedDispatcher = this.dispatcher;
        DequeList<BackPressCallback> callbackStack = onBackPressedDispatcher.c;
        // Starting the iterator at size() and stepping with previous() scans from the end, so the
        // enabled entry nearest the end wins; for [A enabled, B disabled, C enabled] the result is
        // C, and for [A enabled, B disabled] it is A.
        ListIterator<BackPressCallback> listIterator = callbackStack.listIterator(callbackStack.size());
        Object next = null;
        while (true) {
            if (!listIterator.hasPrevious()) {
                break;
            }
            Object obj2 = listIterator.previous();
            if (((BackPressCallback) obj2).enabled) {
                next = obj2;
                break;
            }
        }
        // An empty list leaves next null, so d_3 is overwritten with null.
        onBackPressedDispatcher.d_3 = (BackPressCallback) next;
        return Unit.INSTANCE;
    }
}
