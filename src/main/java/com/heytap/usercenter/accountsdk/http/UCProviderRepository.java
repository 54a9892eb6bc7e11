package com.heytap.usercenter.accountsdk.http;

import com.oplus.sdp.adapter.SuspendCallAdapterFactory;
import com.oplus.sdp.config.AppConfig;
import com.oplus.sdp.converter.JsonConverterFactory;
import com.oplus.sdp.coroutine.BuiltInConverterFactory;
import retrofit2.CallAdapter;
import com.oplus.sdp.coroutine.DefaultMethodCallAdapterFactory;
import com.oplus.sdp.coroutine.ExecutorCallAdapterFactory;
import com.oplus.sdp.coroutine.OptionalConverterFactory;
import com.oplus.sdp.coroutine.Platform;
import com.oplus.sdp.coroutine.Retrofit;
import com.oplus.sdp.coroutine.ServiceInvocationHandler;
import com.oplus.sdp.handler.RequestHandler;
import okhttp3.OkHttpClient;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import com.oplus.sdp.interceptor.CommonInterceptor;
import com.oplus.sdp.interceptor.ConfigInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.heytap.usercenter.accountsdk.http.UCNetworkManager.NetworkModule;
import com.platform.usercenter.basic.annotation.Keep;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

@Keep
public class UCProviderRepository {

    /**
     * Returns a proxy implementing the given interface, backed by one shared Retrofit instance
     * that is built on the first call and reused afterwards.
     */
    public static <T> T provideAccountService(Class<T> service) {
        NetworkModule networkModule = UCNetworkManager.getInstance().getNetworkModule();
        // The shared Retrofit instance and its HTTP client are built on first use
        if (networkModule.retrofit == null) {
            Gson jsonParser = new GsonBuilder().create();
            Platform platform = Platform.PLATFORM;
            ArrayList converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            converterFactories.add(new JsonConverterFactory(jsonParser));
            callAdapterFactories.add(new SuspendCallAdapterFactory());
            String baseUrl = networkModule.baseUrl;
            Objects.requireNonNull(baseUrl, "baseUrl == null");
            // Parsing has no base URL to resolve against, so networkModule.baseUrl must be a
            // complete absolute URL.
            HttpUrl httpUrl = HttpUrl.get(baseUrl);
            List<String> pathSegments = httpUrl.pathSegments();
            // A trailing slash leaves an empty last path segment: "/v1/" gives ["v1", ""] and
            // passes, while "/v1" gives ["v1"] and is rejected.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
            }
            // A client already set on the module is used as it is, without these timeouts or the
            // two interceptors below.
            if (networkModule.client == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                TimeUnit unit = TimeUnit.SECONDS;
                // Connecting may take up to 5 seconds; reads and writes may each take up to 30
                // seconds.
                clientBuilder.connectTimeout(5L, unit);
                clientBuilder.readTimeout(30L, unit);
                clientBuilder.writeTimeout(30L, unit);
                networkModule.interceptors.addFirst(new CommonInterceptor());
                LinkedList<Interceptor> interceptors = networkModule.interceptors;
                RequestHandler handler = new RequestHandler();
                // Both use addFirst, so the chain starts ConfigInterceptor, then
                // CommonInterceptor, then any interceptors registered earlier.
                interceptors.addFirst(new ConfigInterceptor(AppConfig.INSTANCE, handler));
                List<Interceptor> registered = networkModule.interceptors;
                if (registered != null && !registered.isEmpty()) {
                    for (Interceptor interceptor : networkModule.interceptors) {
                        clientBuilder.interceptors().add(interceptor);
                    }
                }
                networkModule.client = new OkHttpClient(clientBuilder);
            }
            OkHttpClient client = networkModule.client;
            Objects.requireNonNull(client, "client == null");
            Executor executor = platform.defaultCallbackExecutor();
            ArrayList callAdapters = new ArrayList<>(callAdapterFactories);
            ExecutorCallAdapterFactory executorFactory = new ExecutorCallAdapterFactory(executor);
            // Call adapter order: SuspendCallAdapterFactory first, then the default-method factory
            // when Java 8 types exist, and the executor factory last.
            callAdapters.addAll(platform.hasJava8Types
                    ? Arrays.asList(new CallAdapter.Factory[]{DefaultMethodCallAdapterFactory.INSTANCE, executorFactory})
                    : Collections.singletonList(executorFactory));
            // The capacity is exact: 1 JSON factory + 1 built-in + 1 Optional gives 3 with Java 8
            // types, and 2 without.
            ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (platform.hasJava8Types ? 1 : 0));
            // The built-in converter goes before the JSON converter, and the Optional converter,
            // when present, goes last.
            converters.add(new BuiltInConverterFactory());
            converters.addAll(converterFactories);
            converters.addAll(platform.hasJava8Types
                    ? Collections.singletonList(OptionalConverterFactory.INSTANCE)
                    : Collections.emptyList());
            // Both lists are wrapped unmodifiable, so the factory order is fixed for the life of
            // this instance.
            networkModule.retrofit = new Retrofit(client, httpUrl,
                    Collections.unmodifiableList(converters), Collections.unmodifiableList(callAdapters));
        }
        Retrofit retrofit = networkModule.retrofit;
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // The service and all of its super interfaces must not declare type parameters
        ArrayDeque<Class<?>> deque = new ArrayDeque<>(1);
        deque.add(service);
        while (!deque.isEmpty()) {
            Class<?> candidate = deque.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                builder.append(candidate.getName());
                if (candidate != service) {
                    builder.append(" which is an interface of ");
                    builder.append(service.getName());
                }
                throw new IllegalArgumentException(builder.toString());
            }
            Collections.addAll(deque, candidate.getInterfaces());
        }
        // With eager validation, every abstract method is loaded up front. Default methods, when
        // Java 8 types exist, and static methods are skipped because they are not HTTP calls.
        if (retrofit.validateEagerly) {
            Platform platform = Platform.PLATFORM;
            for (Method method : service.getDeclaredMethods()) {
                if (!(platform.hasJava8Types && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.loadServiceMethod(method);
                }
            }
        }
        // Every call on the returned object goes to ServiceInvocationHandler with this Retrofit
        // and service.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
                new ServiceInvocationHandler(retrofit, service));
    }
}
