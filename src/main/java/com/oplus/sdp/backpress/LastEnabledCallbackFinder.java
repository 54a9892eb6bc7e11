/*
 * A one-argument Kotlin function bound to an OnBackPressedDispatcher. It accepts a BackEvent,
 * scans the dispatcher's c list from its end for the first entry whose enabled flag is set, and
 * returns Unit.
 */
package com.oplus.sdp.backpress;

import androidx.activity.OnBackPressedDispatcher;

import com.oplus.sdp.collections.DequeList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.ListIterator;

public final class LastEnabledCallbackFinder extends Lambda implements Function1 {
    public final OnBackPressedDispatcher dispatcher;

    public LastEnabledCallbackFinder(OnBackPressedDispatcher dispatcher) {
        super(1);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke(Object obj) {
        BackEvent backEvent = (BackEvent) obj;
        // A null event throws here before the list is read.
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        DequeList<BackPressCallback> callbackStack = this.dispatcher.c;
        // Starting at size() and stepping with previous() visits the last entry first; on an empty
        // list hasPrevious is false at once and the loop ends with next still null.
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
        BackPressCallback lastEnabledCallback = (BackPressCallback) next;
        return Unit.INSTANCE;
    }
}
