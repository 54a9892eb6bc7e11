/*
 * Adds each consumed JSON value to the array builder given at construction. Kind 0 accepts any
 * JsonValue, while every other kind accepts only a JsonObject.
 */
package com.oplus.sdp.f3;

import java.util.function.Consumer;

public final class q implements Consumer {
    public final jakarta.json.JsonArrayBuilder target;
    public final int kind;

    public q(jakarta.json.JsonArrayBuilder target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        jakarta.json.JsonArrayBuilder builder;
        jakarta.json.JsonValue value;
        switch (this.kind) {
            case 0:
                builder = this.target;
                value = (jakarta.json.JsonValue) obj;
                break;
            default:
                builder = this.target;
                // The input must be a JsonObject. Any other input throws
                // ClassCastException here, before add is called.
                value = (jakarta.json.JsonObject) obj;
                break;
        }
        // Both kinds share this single add, so the target builder grows by exactly one element per
        // call.
        builder.add(value);
    }
}
