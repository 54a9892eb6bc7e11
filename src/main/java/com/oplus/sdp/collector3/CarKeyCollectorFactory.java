/*
 * Function0 that makes a new CarKeyBluetoothDataCollector on each invoke; the collector's static
 * initializer passes it to a synchronized lazy.
 */
package com.oplus.sdp.collector3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CarKeyCollectorFactory extends Lambda implements Function0 {
    public static final CarKeyCollectorFactory INSTANCE = new CarKeyCollectorFactory();

    public CarKeyCollectorFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new CarKeyBluetoothDataCollector();
    }
}
