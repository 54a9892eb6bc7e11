/*
 * Koin definition function that creates a DeepThinkerWrapper with the Context taken from the
 * resolving scope; it is registered as a root-scope singleton, so each later lookup gets the same
 * wrapper.
 */
package com.oplus.sdp.di2;

import com.oplus.sdp.deepthinker.DeepThinkerWrapper;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DeepThinkerWrapperDefinition extends Lambda<DeepThinkerWrapper> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, DeepThinkerWrapper> {
    public static final DeepThinkerWrapperDefinition INSTANCE = new DeepThinkerWrapperDefinition();

    public DeepThinkerWrapperDefinition() {
        super(2);
    }

    @Override
    public final DeepThinkerWrapper invoke(Scope single, org.koin.core.parameter.ParametersHolder it) {
        return new DeepThinkerWrapper(com.oplus.sdp.cardcache.CommonUtils.resolveContext(single));
    }
}
