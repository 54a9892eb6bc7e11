package com.oplus.sdp.f3;

import java.util.function.BinaryOperator;

public final class l implements BinaryOperator {
    // Keeps the later value when two values are merged.
    @Override // java.util.function.BiFunction
    public final Object apply(Object earlier, Object later) {
        // The first argument is never read. A non-String second argument throws
        // ClassCastException.
        return (String) later;
    }
}
