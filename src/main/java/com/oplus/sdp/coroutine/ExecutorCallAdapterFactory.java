package com.oplus.sdp.coroutine;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;

/**
 * Retrofit's default call adapter, which delivers Call callbacks on the callback executor.
 * Retrofit (this package) hands the executor to Retrofit's builder, which installs its own
 * adapter with it, so this one adapts nothing itself.
 */
public final class ExecutorCallAdapterFactory extends CallAdapter.Factory {
    public final Executor callbackExecutor;

    public ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, retrofit2.Retrofit retrofit) {
        return null;
    }
}
