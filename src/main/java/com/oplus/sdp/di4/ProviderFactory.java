package com.oplus.sdp.di4;

import com.oplus.sdp.e40.g;
import com.oplus.sdp.providerimpl.ProviderImpl;
import com.oplus.sdp.wu.p;
import com.oplus.sdp.xu.i;
import com.oplus.sdp.xu.j;

public final class ProviderFactory extends j implements p {
    /**
     * Stateless, so one shared instance serves every registration.
     */
    public static final ProviderFactory instance = new ProviderFactory();

    public ProviderFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object argument) {
        g scope = (g) receiver;
        com.oplus.sdp.b40.a parameters = (com.oplus.sdp.b40.a) argument;
        i.i(scope, "$this$single");
        i.i(parameters, "it");
        // Each call returns a new ProviderImpl. The scope and parameters are only checked, never
        // used.
        return new ProviderImpl();
    }
}
