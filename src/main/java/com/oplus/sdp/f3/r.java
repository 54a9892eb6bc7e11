package com.oplus.sdp.f3;

import java.util.Collections;
import java.util.function.Supplier;

public final class r implements Supplier {
    public final int kind;

    public r(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Collections.emptyList();
            default:
                return Boolean.TRUE;
        }
    }
}
