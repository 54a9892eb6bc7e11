/*
 * Base for context keys that sit under a broader key: it keeps a cast function for narrowing
 * elements and a reference to the root of the key chain.
 */
package com.oplus.sdp.coroutines2;

import com.oplus.sdp.coroutines2.CoroutineContext.Element;
import com.oplus.sdp.coroutines2.CoroutineContext.Key;
import com.oplus.sdp.wu.l;
import com.oplus.sdp.xu.i;

public abstract class AbstractKey<B extends Element, E extends B> implements Key<E> {
    public final l<Element, E> safeCast;
    public final Key<?> topKey;

    public AbstractKey(Key<B> baseKey, l<? super Element, ? extends E> safeCast) {
        i.i(baseKey, "baseKey");
        i.i(safeCast, "safeCast");
        this.safeCast = (l<Element, E>) (l<? super Element, ? extends Element>) safeCast;
        // Takes the base key's own topKey when the base is itself an AbstractKey, so keys nested
        // several levels deep all point at the same root plain Key.
        this.topKey = baseKey instanceof AbstractKey ? ((AbstractKey) baseKey).topKey : baseKey;
    }
}
