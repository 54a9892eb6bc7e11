package com.oplus.sdp.interceptor;

import com.oplus.sdp.app.AppLogger;
import com.oplus.sdp.header.HeaderInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The account requests' common-parameter step: the header interceptor adds the common, device
 * and OpenID headers to each request.
 */
public final class CommonInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return new HeaderInterceptor(AppLogger.context, null).intercept(chain);
    }
}
