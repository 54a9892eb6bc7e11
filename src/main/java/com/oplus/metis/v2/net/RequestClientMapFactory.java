/*
 * Creates the concurrent map from request code to BaseRequestClient. StartServiceClient fills it
 * before sending 999997 requests and reads it when 999998 or 999999 responses arrive, and a lazy
 * holder invokes it once.
 */
package com.oplus.metis.v2.net;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.oplus.sdp.request.BaseRequestClient;

import java.util.concurrent.ConcurrentHashMap;

public final class RequestClientMapFactory extends Lambda implements Function0 {
    public static final RequestClientMapFactory INSTANCE = new RequestClientMapFactory();

    public RequestClientMapFactory() {
        super(0);
    }

    @Override
    public final ConcurrentHashMap<Integer, BaseRequestClient> invoke() {
        return new ConcurrentHashMap<>();
    }
}
