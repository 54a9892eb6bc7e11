/*
 * Builds the multi-instance minimum Version from the string the injected ConfigKeys returns via
 * VersionGate.config; VersionGate.multiInstanceMin caches it, so later config changes are not
 * picked up.
 */
package com.oplus.sdp.crypto;

import com.oplus.sdp.config.ConfigKeys;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MultiInstanceMinSupplier extends Lambda implements Function0 {
    public static final MultiInstanceMinSupplier INSTANCE = new MultiInstanceMinSupplier();

    public MultiInstanceMinSupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Version invoke() {
        return new Version(((ConfigKeys) VersionGate.config.getValue()).getMultiInstanceColorosMin());
    }
}
