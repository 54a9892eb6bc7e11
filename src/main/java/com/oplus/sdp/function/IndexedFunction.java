package com.oplus.sdp.function;

import java.util.HashMap;
import java.util.function.Function;

/**
 * A computeIfAbsent factory chosen by index. Index 10 makes the empty map that holds one package's
 * rules by name.
 */
public final class IndexedFunction implements Function<Object, Object> {
    public final int index;

    public IndexedFunction(int index) {
        this.index = index;
    }

    @Override
    public final Object apply(Object key) {
        return new HashMap<>();
    }
}
