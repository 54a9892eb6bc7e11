/*
 * Zero-argument lambda behind the lazy singleton of StartServiceClient. It runs once, on the first
 * getInstance call, and constructs the client on the calling thread, which needs a Looper.
 */
package com.oplus.metis.v2.net;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartServiceClientFactory extends Lambda implements Function0 {
    public static final StartServiceClientFactory INSTANCE = new StartServiceClientFactory();

    public StartServiceClientFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new StartServiceClient();
    }
}
