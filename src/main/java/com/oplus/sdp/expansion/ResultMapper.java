package com.oplus.sdp.expansion;

import com.oplus.sdp.mapping.MappingSource;

import java.util.function.Function;

/**
 * Maps a value through its MappingSource (kind 4); other kinds pass the value through.
 */
public final class ResultMapper implements Function {
    public final Object source;
    public final int kind;

    public ResultMapper(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        if (kind == 4 && source instanceof MappingSource) {
            return ((MappingSource) source).map(obj);
        }
        return obj;
    }
}
