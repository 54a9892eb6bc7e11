package com.oplus.sdp.crypto;

import com.oplus.sdp.functions.Function0;
import com.oplus.sdp.internal.Intrinsics;
import com.oplus.sdp.internal.Lambda;

public final class EqualsV14_1_0Check extends Lambda implements Function0 {
    public static final EqualsV14_1_0Check INSTANCE = new EqualsV14_1_0Check();

    public EqualsV14_1_0Check() {
        super(0);
    }

    @Override // com.oplus.sdp.functions.Function0
    public final Boolean invoke() {
        // Exact match via Version equality; any other version, earlier or later, gives false.
        return Boolean.valueOf(Intrinsics.areEqual(VersionGate.getCurrentVersion(), (Version) VersionGate.v14_1_0.getValue()));
    }
}
