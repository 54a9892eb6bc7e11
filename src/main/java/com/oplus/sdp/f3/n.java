/*
 * Casts a JSON value to JsonString whatever the kind. A value of another JSON type throws
 * ClassCastException, and null passes through as null.
 */
package com.oplus.sdp.f3;

import java.util.function.Function;

public final class n implements Function {
    public final int kind;

    public n(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            default:
                return (jakarta.json.JsonString) jakarta.json.JsonString.class.cast((jakarta.json.JsonValue) obj);
        }
    }
}
