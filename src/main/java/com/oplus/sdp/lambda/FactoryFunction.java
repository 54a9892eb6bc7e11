package com.oplus.sdp.lambda;

import java.util.HashMap;
import java.util.function.Function;

/**
 * Serves unrelated call sites chosen by kind: 7 builds a new predicate-to-objects map for a
 * computeIfAbsent key (rdf2.StatementIndex).
 */
public final class FactoryFunction implements Function {
    public final int kind;

    public FactoryFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 7:
                return new HashMap<>();
            default:
                throw new IllegalStateException("unknown kind " + this.kind);
        }
    }
}
