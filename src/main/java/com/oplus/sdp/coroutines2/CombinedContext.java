package com.oplus.sdp.coroutines2;

import com.oplus.sdp.coroutines2.CoroutineContext.Element;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * A context of two or more elements: element is the most recently added one and left holds the
 * rest, so a lookup checks element first and then walks left. PlusFold builds it, keeping any
 * interceptor as the outermost element.
 */
public final class CombinedContext implements CoroutineContext {
    public final Element element;
    public final CoroutineContext left;

    public CombinedContext(Element element, CoroutineContext left) {
        Intrinsics.checkNotNullParameter(element, "element");
        Intrinsics.checkNotNullParameter(left, "left");
        this.element = element;
        this.left = left;
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // Left is folded first, so elements are visited in the order they were added.
        return operation.invoke(this.left.fold(initial, operation), this.element);
    }

    @Override
    public final <E extends Element> E get(Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        CombinedContext cur = this;
        while (true) {
            E found = cur.element.get(key);
            if (found != null) {
                return found;
            }
            CoroutineContext next = cur.left;
            if (!(next instanceof CombinedContext)) {
                return next.get(key);
            }
            cur = (CombinedContext) next;
        }
    }

    @Override
    public final CoroutineContext minus(Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (this.element.get(key) != null) {
            return this.left;
        }
        CoroutineContext newLeft = this.left.minus(key);
        if (newLeft == this.left) {
            return this;
        }
        if (newLeft == EmptyCoroutineContext.INSTANCE) {
            return this.element;
        }
        return new CombinedContext(this.element, newLeft);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return ContextPlus.plus(this, coroutineContext);
    }

    private int size() {
        int size = 2;
        CombinedContext cur = this;
        while (cur.left instanceof CombinedContext) {
            cur = (CombinedContext) cur.left;
            size++;
        }
        return size;
    }

    private boolean containsAll(CombinedContext context) {
        CombinedContext cur = context;
        while (true) {
            if (!Intrinsics.areEqual(get(cur.element.getKey()), cur.element)) {
                return false;
            }
            CoroutineContext next = cur.left;
            if (!(next instanceof CombinedContext)) {
                Element last = (Element) next;
                return Intrinsics.areEqual(get(last.getKey()), last);
            }
            cur = (CombinedContext) next;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CombinedContext)) {
            return false;
        }
        CombinedContext context = (CombinedContext) other;
        return context.size() == size() && context.containsAll(this);
    }

    @Override
    public final int hashCode() {
        return this.left.hashCode() + this.element.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("[");
        String joined = fold("", (acc, element) -> acc.isEmpty() ? String.valueOf(element) : acc + ", " + element);
        builder.append(joined);
        builder.append(']');
        return builder.toString();
    }
}
