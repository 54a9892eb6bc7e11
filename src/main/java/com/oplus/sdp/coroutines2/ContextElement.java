/*
 * Single-element coroutine context keyed by the Key given at construction; lookup, removal and
 * merging go through the shared helpers in CoroutineContext.
 */
package com.oplus.sdp.coroutines2;

import com.oplus.sdp.coroutines2.CoroutineContext.Element;
import com.oplus.sdp.wu.p;
import com.oplus.sdp.xu.i;

public abstract class ContextElement implements Element {
    public final Key<?> key;

    public ContextElement(Key<?> key) {
        i.i(key, "key");
        this.key = key;
    }

    /**
     * Folding a single element calls the operation exactly once, with the initial value and this
     * element, and returns its result.
     */
    @Override
    public final <R> R fold(R initial, p<? super R, ? super Element, ? extends R> operation) {
        i.i(operation, "operation");
        return operation.invoke(initial, this);
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return (E) Element.ElementOps.get(this, key);
    }

    @Override
    public final Key<?> getKey() {
        return this.key;
    }

    /**
     * Adding the empty context returns this element unchanged; otherwise ContextPlus folds the
     * other context into this one.
     */
    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        i.i(coroutineContext, "context");
        return ContextPlus.plus(this, coroutineContext);
    }

    /**
     * Removing this element's own key yields the empty context; any other key leaves this element
     * as it is.
     */
    @Override
    public CoroutineContext minus(Key<?> key) {
        return Element.ElementOps.minus(this, key);
    }
}
