/*
 * Function1 that casts its argument to AppCardEvent and returns true only when that event's
 * callback equals the captured one, using null-safe Intrinsics.areEqual; any other argument type
 * throws ClassCastException.
 */
package com.oplus.sdp.cardevent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CallbackMatcher extends Lambda implements Function1 {
    public final CardLoadCallback callback;

    public CallbackMatcher(CardLoadCallback cardLoadCallback) {
        super(1);
        this.callback = cardLoadCallback;
    }

    public final Object invoke(Object obj) {
        CardLoadCallback callback = ((AppCardEvent) obj).callback;
        return Intrinsics.areEqual(callback, this.callback);
    }
}
