/*
 * Initializer for the synchronized lazy singleton; each invoke creates a fresh
 * AppCardEventProcessor, and the lazy keeps the first one created.
 */
package com.oplus.apprecommend.cardEventProcessor;

import kotlin.jvm.internal.Lambda;

public final class AppCardEventProcessorFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final AppCardEventProcessorFactory INSTANCE = new AppCardEventProcessorFactory();

    public AppCardEventProcessorFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new AppCardEventProcessor();
    }
}
