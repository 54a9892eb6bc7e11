package com.oplus.sdp.crypto;

/**
 * Supplies the CallbackRegistry held by CallbackRegistry.instance.
 */
public final class RegistryInitializer extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.a {
    public static final RegistryInitializer INSTANCE = new RegistryInitializer();

    public RegistryInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new CallbackRegistry();
    }
}
