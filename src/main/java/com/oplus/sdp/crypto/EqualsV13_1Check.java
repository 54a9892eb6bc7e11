/*
 * Tests whether the current application version equals the Version held by VersionGate.v13_1,
 * using null-safe areEqual, which defers to Version.equals when the current version is not null.
 */
package com.oplus.sdp.crypto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EqualsV13_1Check extends Lambda implements Function0 {
    public static final EqualsV13_1Check INSTANCE = new EqualsV13_1Check();

    public EqualsV13_1Check() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        return Boolean.valueOf(Intrinsics.areEqual(VersionGate.getCurrentVersion(), (Version) VersionGate.v13_1.getValue()));
    }
}
