/*
 * Supplies the Version parsed from V15.0.2, built once by VersionGate.v15_0_2 and used as the
 * threshold in AtLeastV15_0_2Check.
 */
package com.oplus.sdp.crypto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class V15_0_2Supplier extends Lambda implements Function0 {
    public static final V15_0_2Supplier INSTANCE = new V15_0_2Supplier();

    public V15_0_2Supplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Version invoke() {
        return new Version("V15.0.2");
    }
}
