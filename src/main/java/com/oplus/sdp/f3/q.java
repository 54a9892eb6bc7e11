package com.oplus.sdp.f3;

import java.util.function.Consumer;

public final class q implements Consumer {
    public final com.oplus.sdp.fu.e target;
    public final int kind;

    public q(com.oplus.sdp.fu.e target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        com.oplus.sdp.fu.e builder;
        com.oplus.sdp.fu.k value;
        switch (this.kind) {
            case 0:
                builder = this.target;
                value = (com.oplus.sdp.fu.k) obj;
                break;
            default:
                builder = this.target;
                // The assignment needs fu.g to be a subtype of fu.k. Any other input throws
                // ClassCastException here, before a is called.
                value = (com.oplus.sdp.fu.g) obj;
                break;
        }
        // Both kinds feed the same target; they differ only in the input type they accept.
        builder.a(value);
    }
}
