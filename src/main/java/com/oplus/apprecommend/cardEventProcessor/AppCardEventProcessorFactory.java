package com.oplus.apprecommend.cardEventProcessor;

import com.oplus.sdp.xu.j;

/**
 * Builds the AppCardEventProcessor on the first read of AppCardEventProcessor.lazyInstance.
 */
public final class AppCardEventProcessorFactory extends j implements com.oplus.sdp.wu.a {
    public static final AppCardEventProcessorFactory INSTANCE = new AppCardEventProcessorFactory();

    public AppCardEventProcessorFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new AppCardEventProcessor();
    }
}
