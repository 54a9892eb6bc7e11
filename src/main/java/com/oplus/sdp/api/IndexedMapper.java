package com.oplus.sdp.api;

import java.util.function.Function;

/**
 * A mapping picked by kind. Kind 6 gives the text form of a value (used to list supported media
 * types); every other kind passes the value through.
 */
public final class IndexedMapper implements Function {
    public final int kind;

    public IndexedMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        if (kind == 6) {
            return String.valueOf(obj);
        }
        return obj;
    }
}
