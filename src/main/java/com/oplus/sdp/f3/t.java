/*
 * Supplies a value from the source given at construction, chosen by kind. It either reads field g
 * of the source's a_4, or returns the result of a static call that takes a connection service or a
 * remote connection.
 */
package com.oplus.sdp.f3;

import com.oplus.pantaconnect.sdk.connectionservice.connection.ConnectionServiceImpl;
import com.oplus.pantaconnect.sdk.impl.RemoteConnectionImpl;

import java.util.function.Supplier;

public final class t implements Supplier {
    public final int kind;
    public final Object source;

    public t(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                // The field is read on each get rather than at construction, so later changes to
                // it are seen.
                return ((x) this.source).a_4.g;
            case 1:
                return ConnectionServiceImpl.a((ConnectionServiceImpl) this.source);
            default:
                return RemoteConnectionImpl.d((RemoteConnectionImpl) this.source);
        }
    }
}
