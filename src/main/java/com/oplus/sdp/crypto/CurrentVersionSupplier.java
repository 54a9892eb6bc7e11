/*
 * Builds the Version behind VersionGate.getCurrentVersion from SdpApplication.applicationVersion;
 * the synchronized Lazy reads that field once, so later changes to it go unseen.
 */
package com.oplus.sdp.crypto;

import com.oplus.sdp.appstate.SdpApplication;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CurrentVersionSupplier extends Lambda implements Function0 {
    public static final CurrentVersionSupplier INSTANCE = new CurrentVersionSupplier();

    public CurrentVersionSupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Version invoke() {
        return new Version(SdpApplication.applicationVersion);
    }
}
