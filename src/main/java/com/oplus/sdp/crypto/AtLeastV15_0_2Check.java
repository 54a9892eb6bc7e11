/*
 * Tests whether VersionGate's current application version compares at or above V15.0.2;
 * VersionGate.atLeastV15_0_2 evaluates it once and keeps the Boolean for the process.
 */
package com.oplus.sdp.crypto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AtLeastV15_0_2Check extends Lambda implements Function0 {
    public static final AtLeastV15_0_2Check INSTANCE = new AtLeastV15_0_2Check();

    public AtLeastV15_0_2Check() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        return Boolean.valueOf(VersionGate.getCurrentVersion().compareTo((Version) VersionGate.v15_0_2.getValue()) >= 0);
    }
}
