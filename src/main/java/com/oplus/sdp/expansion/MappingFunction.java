package com.oplus.sdp.expansion;

import java.util.HashSet;
import java.util.function.Function;

/**
 * Serves unrelated call sites chosen by kind: 4 builds a new object set for a computeIfAbsent key
 * (rdf2.StatementIndex), 7 boxes a char as a Character (props.StringEscapes.toCharList).
 */
public final class MappingFunction implements Function {
    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 4:
                return new HashSet<>();
            case 7:
                return Character.valueOf((Character) obj);
            default:
                throw new IllegalStateException("unknown kind " + this.kind);
        }
    }
}
