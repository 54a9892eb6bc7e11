/*
 * Supplies the Version parsed from V14.0.0, built once by VersionGate.v14_0_0 and used by both the
 * at-least and the equality check.
 */
package com.oplus.sdp.crypto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class V14_0_0Supplier extends Lambda implements Function0 {
    public static final V14_0_0Supplier INSTANCE = new V14_0_0Supplier();

    public V14_0_0Supplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Version invoke() {
        return new Version("V14.0.0");
    }
}
