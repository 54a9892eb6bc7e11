/*
 * A supplier whose result depends on the kind fixed at construction. Kind 0 returns a new empty
 * insertion-ordered LinkedHashMap, and any other kind returns a new 8192-byte array.
 */
package com.oplus.sdp.processor;

import com.oplus.sdp.io.BufferConstants;

import java.util.LinkedHashMap;
import java.util.function.Supplier;

public final class MapOrBufferSupplier implements Supplier {
    public final int kind;

    public MapOrBufferSupplier(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new LinkedHashMap();
            default:
                int bufferSize = BufferConstants.bufferSize;
                return new byte[8192];
        }
    }
}
