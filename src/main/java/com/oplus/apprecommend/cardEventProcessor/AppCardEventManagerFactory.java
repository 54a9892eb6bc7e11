package com.oplus.apprecommend.cardEventProcessor;

import com.oplus.sdp.xu.j;

/**
 * Builds the AppCardEventManager on the first read of AppCardEventManager.lazyInstance.
 */
public final class AppCardEventManagerFactory extends j implements com.oplus.sdp.wu.a {
    public static final AppCardEventManagerFactory INSTANCE = new AppCardEventManagerFactory();

    public AppCardEventManagerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new AppCardEventManager();
    }
}
