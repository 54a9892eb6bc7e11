package com.oplus.sdp.coroutines2;

import com.oplus.sdp.coroutines2.CoroutineContext.Element;
import com.oplus.sdp.coroutines2.CoroutineContext.Key;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractKey<B extends Element, E extends B> implements Key<E> {
    public final Function1<Element, E> safeCast;
    public final Key<?> topKey;

    public AbstractKey(Key<B> baseKey, Function1<? super Element, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        // Widened to take any Element so the cast result can be typed as E.
        this.safeCast = (Function1<Element, E>) (Function1<? super Element, ? extends Element>) safeCast;
        // Chained keys collapse to the root key, so topKey is never an AbstractKey.
        this.topKey = baseKey instanceof AbstractKey ? ((AbstractKey) baseKey).topKey : baseKey;
    }
}
