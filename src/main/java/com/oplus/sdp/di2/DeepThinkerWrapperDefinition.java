package com.oplus.sdp.di2;

import com.oplus.sdp.deepthinker.DeepThinkerWrapper;
import com.oplus.sdp.e40.g;
import com.oplus.sdp.wu.p;
import com.oplus.sdp.xu.j;

/**
 * Arity 2 matches the two invoke parameters. ServicesModuleDefinition registers INSTANCE with kind
 * Singleton, and each invoke builds a new DeepThinkerWrapper.
 */
public final class DeepThinkerWrapperDefinition extends j implements p<g, com.oplus.sdp.b40.a, DeepThinkerWrapper> {
    public static final DeepThinkerWrapperDefinition INSTANCE = new DeepThinkerWrapperDefinition();

    public DeepThinkerWrapperDefinition() {
        super(2);
    }

    @Override
    public final DeepThinkerWrapper invoke(g single, com.oplus.sdp.b40.a it) {
        return new DeepThinkerWrapper(com.oplus.sdp.oc.a.s(single));
    }
}
