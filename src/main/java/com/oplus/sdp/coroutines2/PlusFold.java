/*
 * Fold step used when contexts are added: it merges one element into the accumulated context,
 * dropping any element with the same key and placing an interceptor element outside the rest.
 */
package com.oplus.sdp.coroutines2;

import com.oplus.sdp.coroutines2.CoroutineContext.Element;
import com.oplus.sdp.coroutines2.c;
import com.oplus.sdp.wu.p;
import com.oplus.sdp.xu.i;
import com.oplus.sdp.xu.j;

public final class PlusFold extends j implements p {
    public static final PlusFold INSTANCE = new PlusFold();

    public PlusFold() {
        super(2);
    }

    @Override
    public final Object invoke(Object accumulated, Object next) {
        CoroutineContext result;
        CoroutineContext coroutineContext = (CoroutineContext) accumulated;
        Element element = (Element) next;
        i.i(coroutineContext, "acc");
        i.i(element, "element");
        // Removing the incoming element's key first makes a second element with the same key
        // replace the old one instead of sitting beside it.
        CoroutineContext coroutineContextMinus = coroutineContext.minus(element.getKey());
        EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
        // When nothing else remains, the element alone is the result, with no c wrapper around it.
        if (coroutineContextMinus == emptyCoroutineContext) {
            result = element;
        } else {
            CoroutineElement.InterceptorKey interceptorKey = CoroutineElement.InterceptorKey.KEY;
            int mode = CoroutineElement.defaultMode;
            CoroutineElement coroutineElement = (CoroutineElement) coroutineContextMinus.get(interceptorKey);
            // Without an interceptor the new element is simply put in front of what remains.
            if (coroutineElement == null) {
                result = new c(element, coroutineContextMinus);
            } else {
                // The interceptor is kept as the outermost element.
                CoroutineContext coroutineContextMinus2 = coroutineContextMinus.minus(interceptorKey);
                if (coroutineContextMinus2 == emptyCoroutineContext) {
                    result = new c(coroutineElement, element);
                } else {
                    result = new c(coroutineElement, new c(element, coroutineContextMinus2));
                }
            }
        }
        return result;
    }
}
