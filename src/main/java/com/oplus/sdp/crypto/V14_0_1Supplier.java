/*
 * Supplies the Version parsed from V14.0.1, built once by VersionGate.v14_0_1 and used by
 * EqualsV14_0_1Check for equality.
 */
package com.oplus.sdp.crypto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class V14_0_1Supplier extends Lambda implements Function0 {
    public static final V14_0_1Supplier INSTANCE = new V14_0_1Supplier();

    public V14_0_1Supplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Version invoke() {
        return new Version("V14.0.1");
    }
}
