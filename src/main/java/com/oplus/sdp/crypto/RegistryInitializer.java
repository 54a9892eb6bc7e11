/*
 * Lazy factory for CallbackRegistry.instance; each invoke builds a new registry, and the Lazy
 * holder keeps only the first.
 */
package com.oplus.sdp.crypto;

public final class RegistryInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final RegistryInitializer INSTANCE = new RegistryInitializer();

    public RegistryInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new CallbackRegistry();
    }
}
