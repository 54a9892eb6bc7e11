/*
 * Defines a key-indexed collection of context elements in which each element is itself a context;
 * combining folds the added context into the current one, and lookup or removal on a single
 * element compares keys through i.d.
 */
package com.oplus.sdp.coroutines2;

import com.oplus.sdp.wu.p;
import com.oplus.sdp.xu.i;

public interface CoroutineContext {

    public final class ContextPlus {
        /**
         * Returns current when the added context is the empty singleton, compared by identity;
         * otherwise folds each element of the added context into current with PlusFold, so added
         * elements replace ones with the same key.
         */
        public static CoroutineContext plus(CoroutineContext current, CoroutineContext coroutineContext) {
            i.i(coroutineContext, "context");
            return coroutineContext == EmptyCoroutineContext.INSTANCE ? current : (CoroutineContext) coroutineContext.fold(current, PlusFold.INSTANCE);
        }
    }

    public interface Element extends CoroutineContext {

        public final class ElementOps {
            /**
             * Returns the element cast to E only when i.d holds for its own key and the requested
             * key, otherwise null.
             */
            public static <E extends Element> E get(Element element, Key<E> key) {
                i.i(key, "key");
                if (!i.d(element.getKey(), key)) {
                    return null;
                }
                return (E) element;
            }

            public static CoroutineContext minus(Element element, Key<?> key) {
                i.i(key, "key");
                return i.d(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
            }
        }

        <E extends Element> E get(Key<E> key);

        Key<?> getKey();
    }

    /**
     * Marker type whose parameter ties a key to the element type that get returns for it.
     */
    public interface Key<E extends Element> {
    }

    <R> R fold(R initial, p<? super R, ? super Element, ? extends R> operation);

    <E extends Element> E get(Key<E> key);

    CoroutineContext minus(Key<?> key);

    CoroutineContext plus(CoroutineContext coroutineContext);
}
