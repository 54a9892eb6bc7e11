package com.oplus.sdp.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The account requests' common-parameter step. No common parameters are known for them, so each
 * request goes on unchanged.
 */
public final class CommonInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
