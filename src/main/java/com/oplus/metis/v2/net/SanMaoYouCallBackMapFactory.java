/*
 * Creates the concurrent map, keyed by orderNo or jikeId, that holds the SanMaoYouCallBack entries
 * StartServiceClient's 10010 and 10020 branches look up and remove. A lazy holder invokes it once.
 */
package com.oplus.metis.v2.net;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.ConcurrentHashMap;

public final class SanMaoYouCallBackMapFactory extends Lambda implements Function0 {
    public static final SanMaoYouCallBackMapFactory INSTANCE = new SanMaoYouCallBackMapFactory();

    public SanMaoYouCallBackMapFactory() {
        super(0);
    }

    @Override
    public final ConcurrentHashMap<String, StartServiceClient.SanMaoYouCallBack> invoke() {
        return new ConcurrentHashMap<>();
    }
}
