/*
 * Supplies the Version parsed from V16.0.0, built once by VersionGate.v16_0_0 and used as the
 * threshold in AtLeastV16Check.
 */
package com.oplus.sdp.crypto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class V16_0_0Supplier extends Lambda implements Function0 {
    public static final V16_0_0Supplier INSTANCE = new V16_0_0Supplier();

    public V16_0_0Supplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Version invoke() {
        return new Version("V16.0.0");
    }
}
