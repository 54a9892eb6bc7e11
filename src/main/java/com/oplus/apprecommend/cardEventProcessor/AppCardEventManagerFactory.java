/*
 * Initializer passed to the synchronized lazy singleton; each invoke builds a new
 * AppCardEventManager, and the lazy keeps the first one.
 */
package com.oplus.apprecommend.cardEventProcessor;

import kotlin.jvm.internal.Lambda;

public final class AppCardEventManagerFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final AppCardEventManagerFactory INSTANCE = new AppCardEventManagerFactory();

    public AppCardEventManagerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new AppCardEventManager();
    }
}
