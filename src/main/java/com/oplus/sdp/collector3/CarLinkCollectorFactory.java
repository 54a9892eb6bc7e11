/*
 * Kotlin zero-argument lambda. Each call to invoke builds a new CarLinkDataCollector, and the
 * shared INSTANCE lets lazy initializers reuse one factory object.
 */
package com.oplus.sdp.collector3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CarLinkCollectorFactory extends Lambda implements Function0 {
    public static final CarLinkCollectorFactory INSTANCE = new CarLinkCollectorFactory();

    public CarLinkCollectorFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new CarLinkDataCollector();
    }
}
