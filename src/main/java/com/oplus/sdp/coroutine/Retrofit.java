package com.oplus.sdp.coroutine;

import java.lang.reflect.Method;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * The account SDK's HTTP service factory: a retrofit2.Retrofit built from the client, base URL and
 * factory lists. The factories that stand for Retrofit's own built-ins are left to Retrofit's
 * builder, which installs them itself; the executor factory's executor becomes its callback
 * executor.
 */
public final class Retrofit {
    public final retrofit2.Retrofit delegate;
    /** Whether every service method is checked when the service is created. */
    public boolean validateEagerly;

    public Retrofit(OkHttpClient client, HttpUrl baseUrl, List<Converter.Factory> converterFactories,
            List<CallAdapter.Factory> callAdapterFactories) {
        retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder().client(client).baseUrl(baseUrl);
        for (Converter.Factory factory : converterFactories) {
            if (!(factory instanceof BuiltInConverterFactory) && !(factory instanceof OptionalConverterFactory)) {
                builder.addConverterFactory(factory);
            }
        }
        for (CallAdapter.Factory factory : callAdapterFactories) {
            if (factory instanceof ExecutorCallAdapterFactory) {
                if (((ExecutorCallAdapterFactory) factory).callbackExecutor != null) {
                    builder.callbackExecutor(((ExecutorCallAdapterFactory) factory).callbackExecutor);
                }
            } else if (!(factory instanceof DefaultMethodCallAdapterFactory)) {
                builder.addCallAdapterFactory(factory);
            }
        }
        this.delegate = builder.build();
    }

    /** Checks that a call adapter exists for the method's return type (throws when none does). */
    public void loadServiceMethod(Method method) {
        delegate.callAdapter(method.getGenericReturnType(), method.getAnnotations());
    }
}
