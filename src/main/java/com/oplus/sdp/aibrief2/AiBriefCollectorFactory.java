/*
 * Zero-argument Kotlin function behind AiBriefCollector.INSTANCE; each invoke builds a new
 * collector, and the lazy holder calls it once.
 */
package com.oplus.sdp.aibrief2;

import kotlin.jvm.internal.Lambda;

public final class AiBriefCollectorFactory extends Lambda<AiBriefCollector> implements kotlin.jvm.functions.Function0<AiBriefCollector> {
    public static final AiBriefCollectorFactory INSTANCE = new AiBriefCollectorFactory();

    public AiBriefCollectorFactory() {
        super(0);
    }

    @Override
    public final AiBriefCollector invoke() {
        return new AiBriefCollector();
    }
}
