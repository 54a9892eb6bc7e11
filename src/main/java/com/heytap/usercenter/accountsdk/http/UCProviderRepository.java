/*
 * Builds one Retrofit instance on the first call, stores it in the shared NetworkModule and uses
 * it to create service proxies on every later call. Setup checks that the base URL ends in a
 * slash. It builds an OkHttpClient with fixed timeouts and prepended interceptors unless the
 * module already holds a client. It then wires Retrofit with a Gson-backed JSON converter and a
 * suspend call adapter. Later calls skip all of this setup and only call create, so every service
 * shares one client and one base URL.
 */
package com.heytap.usercenter.accountsdk.http;

import com.oplus.sdp.adapter.SuspendCallAdapterFactory;
import com.oplus.sdp.config.AppConfig;
import com.oplus.sdp.converter.JsonConverterFactory;
import retrofit2.Retrofit;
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

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

@Keep
public class UCProviderRepository {

    /**
     * Returns a proxy for the given service interface; the module's baseUrl must be set before the
     * first call, or requireNonNull throws.
     */
    public static <T> T provideAccountService(Class<T> service) {
        NetworkModule networkModule = UCNetworkManager.getInstance().getNetworkModule();
        // The shared Retrofit instance and its HTTP client are built on first use
        if (networkModule.retrofit == null) {
            Gson jsonParser = new GsonBuilder().create();
            String baseUrl = networkModule.baseUrl;
            Objects.requireNonNull(baseUrl, "baseUrl == null");
            HttpUrl httpUrl = HttpUrl.get(baseUrl);
            List<String> pathSegments = httpUrl.pathSegments();
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
            }
            // A client already placed in the module is used as it is, so the timeouts and
            // interceptors below apply only to a client built here.
            if (networkModule.client == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                TimeUnit unit = TimeUnit.SECONDS;
                clientBuilder.connectTimeout(5L, unit);
                clientBuilder.readTimeout(30L, unit);
                clientBuilder.writeTimeout(30L, unit);
                networkModule.interceptors.addFirst(new CommonInterceptor());
                LinkedList<Interceptor> interceptors = networkModule.interceptors;
                RequestHandler handler = new RequestHandler();
                // Both addFirst calls prepend, so the chain runs ConfigInterceptor, then
                // CommonInterceptor, then any interceptors registered earlier, in list order.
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
            // Retrofit's builder adds its built-in converters and call adapters (the default-method
            // one when Java 8 types exist, and the executor one last) around these two.
            networkModule.retrofit = new Retrofit.Builder().client(client).baseUrl(httpUrl)
                    .addConverterFactory(new JsonConverterFactory(jsonParser))
                    .addCallAdapterFactory(new SuspendCallAdapterFactory()).build();
        }
        // Retrofit.create refuses a service that is no interface or declares type parameters.
        return networkModule.retrofit.create(service);
    }
}
