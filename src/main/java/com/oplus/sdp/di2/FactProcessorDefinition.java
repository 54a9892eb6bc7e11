package com.oplus.sdp.di2;

import com.oplus.sdp.factprocessor.FactProcessor;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the FactProcessor that FactRequest resolves (through FactManagerProvider);
 * ServicesModuleDefinition registers INSTANCE as a Singleton.
 */
public final class FactProcessorDefinition extends Lambda<FactProcessor> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, FactProcessor> {
    public static final FactProcessorDefinition INSTANCE = new FactProcessorDefinition();

    public FactProcessorDefinition() {
        super(2);
    }

    @Override
    public final FactProcessor invoke(Scope single, org.koin.core.parameter.ParametersHolder it) {
        return new FactProcessor();
    }
}
