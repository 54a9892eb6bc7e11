package com.oplus.sdp.coroutines2;

public interface Continuation<T> {
    CoroutineContext getContext();

    /**
     * The outcome is passed untyped as Object rather than as T.
     */
    void resumeWith(Object result);
}
