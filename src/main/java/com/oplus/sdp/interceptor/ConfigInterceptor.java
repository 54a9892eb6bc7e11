package com.oplus.sdp.interceptor;

import com.oplus.sdp.config.AppConfig;
import com.oplus.sdp.handler.RequestHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends each request on as the request handler prepares it for the app configuration.
 */
public final class ConfigInterceptor implements Interceptor {
    public final AppConfig config;
    public final RequestHandler handler;

    public ConfigInterceptor(AppConfig config, RequestHandler handler) {
        this.config = config;
        this.handler = handler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(handler.handle(chain.request()));
    }
}
