package com.oplus.sdp.coroutine;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;

/**
 * Retrofit's call adapter for CompletableFuture results. Retrofit's builder installs its own, so
 * Retrofit (this package) leaves this one out and it adapts nothing itself.
 */
public final class DefaultMethodCallAdapterFactory extends CallAdapter.Factory {
    public static final DefaultMethodCallAdapterFactory INSTANCE = new DefaultMethodCallAdapterFactory();

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, retrofit2.Retrofit retrofit) {
        return null;
    }
}
