/*
 * Supplies the Version parsed from V13.1.0, which VersionGate.v13_1 builds once and
 * EqualsV13_1Check compares against for equality.
 */
package com.oplus.sdp.crypto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class V13_1Supplier extends Lambda implements Function0 {
    public static final V13_1Supplier INSTANCE = new V13_1Supplier();

    public V13_1Supplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Version invoke() {
        return new Version("V13.1.0");
    }
}
