package com.oplus.sdp.coroutines2;

import com.oplus.sdp.wu.p;
import com.oplus.sdp.xu.i;

import java.io.Serializable;

/**
 * Context holding no elements: lookups return null, removal returns itself, folding returns the
 * initial value unchanged, and adding returns the other context as is.
 */
public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();
    private static final long serialVersionUID = 0;

    /**
     * Deserialization resolves back to INSTANCE, keeping it the only instance so the identity
     * checks against it in ContextPlus and PlusFold keep working.
     */
    private final Object readResolve() {
        return INSTANCE;
    }

    @Override
    public final <R> R fold(R initial, p<? super R, ? super Element, ? extends R> operation) {
        i.i(operation, "operation");
        return initial;
    }

    @Override
    public final <E extends Element> E get(Key<E> key) {
        i.i(key, "key");
        return null;
    }

    public final int hashCode() {
        return 0;
    }

    @Override
    public final CoroutineContext minus(Key<?> key) {
        i.i(key, "key");
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        i.i(coroutineContext, "context");
        return coroutineContext;
    }

    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
