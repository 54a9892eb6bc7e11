package com.oplus.sdp.expansion;

import com.oplus.metis.v2.rule.MetisRule;

import java.util.Map;
import java.util.function.Function;

/**
 * Value mapper for map entries: the entry's MetisRule value (kind 8, the one RuleManager uses).
 */
public final class SceneMapper implements Function {
    public final int kind;

    public SceneMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        return (MetisRule) ((Map.Entry) obj).getValue();
    }
}
