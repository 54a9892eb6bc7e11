package com.oplus.sdp.expansion;

import java.util.Map;
import java.util.function.Function;

/**
 * Key mapper for map entries: the entry's String key (kind 5, the one RuleManager uses).
 */
public final class ValueExtractor implements Function {
    public final int kind;

    public ValueExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        return (String) ((Map.Entry) obj).getKey();
    }
}
