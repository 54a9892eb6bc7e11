/*
 * Decides whether the current application version from VersionGate is at or above the configured
 * multi-instance minimum, by Version.compareTo returning zero or more;
 * VersionGate.atLeastMultiInstance caches the Boolean.
 */
package com.oplus.sdp.crypto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AtLeastMultiInstanceCheck extends Lambda implements Function0 {
    public static final AtLeastMultiInstanceCheck INSTANCE = new AtLeastMultiInstanceCheck();

    public AtLeastMultiInstanceCheck() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        return Boolean.valueOf(VersionGate.getCurrentVersion().compareTo((Version) VersionGate.multiInstanceMin.getValue()) >= 0);
    }
}
