package com.oplus.sdp.aibrief2;

import com.oplus.sdp.xu.j;

/**
 * Supplier for AiBriefCollector.INSTANCE that builds a new collector on each invoke.
 */
public final class AiBriefCollectorFactory extends j implements com.oplus.sdp.wu.a<AiBriefCollector> {
    public static final AiBriefCollectorFactory INSTANCE = new AiBriefCollectorFactory();

    public AiBriefCollectorFactory() {
        super(0);
    }

    @Override
    public final AiBriefCollector invoke() {
        return new AiBriefCollector();
    }
}
