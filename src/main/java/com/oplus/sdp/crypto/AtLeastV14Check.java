/*
 * Tests whether VersionGate's current application version compares at or above V14.0.0;
 * VersionGate.atLeastV14 evaluates it once and keeps the Boolean for the process.
 */
package com.oplus.sdp.crypto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AtLeastV14Check extends Lambda implements Function0 {
    public static final AtLeastV14Check INSTANCE = new AtLeastV14Check();

    public AtLeastV14Check() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        return Boolean.valueOf(VersionGate.getCurrentVersion().compareTo((Version) VersionGate.v14_0_0.getValue()) >= 0);
    }
}
