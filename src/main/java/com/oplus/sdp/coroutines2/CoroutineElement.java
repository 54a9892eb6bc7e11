/*
 * Context element that can wrap a continuation through intercept and has a matching release
 * method; InterceptorKey.KEY is its lookup key.
 */
package com.oplus.sdp.coroutines2;

import com.oplus.sdp.coroutines2.CoroutineContext.Element;

public interface CoroutineElement extends Element {
    int defaultMode = beginDefaultMode();

    static int beginDefaultMode() {
        return 0;
    }

    com.oplus.sdp.mv.f intercept(Continuation continuation);

    void releaseInterceptedContinuation(Continuation<?> continuation);

    public final class InterceptorKey implements Key<CoroutineElement> {
        /**
         * One shared key instance, so every interceptor lookup uses the same key object.
         */
        public static final InterceptorKey KEY = new InterceptorKey();
    }
}
