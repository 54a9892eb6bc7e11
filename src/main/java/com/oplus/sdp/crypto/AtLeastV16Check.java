/*
 * Tests whether VersionGate's current application version compares at or above V16.0.0;
 * VersionGate.atLeastV16 evaluates it once and keeps the Boolean for the process.
 */
package com.oplus.sdp.crypto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AtLeastV16Check extends Lambda implements Function0 {
    public static final AtLeastV16Check INSTANCE = new AtLeastV16Check();

    public AtLeastV16Check() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        return Boolean.valueOf(VersionGate.getCurrentVersion().compareTo((Version) VersionGate.v16_0_0.getValue()) >= 0);
    }
}
