package com.oplus.sdp.di2;

public final class KoinModules implements com.oplus.sdp.v30.a {
    /**
     * Built once, when the class loads, from ServicesModuleDefinition, which registers all three
     * definitions.
     */
    public static final com.oplus.sdp.a40.a module = com.oplus.sdp.oc.a.t0(ServicesModuleDefinition.INSTANCE);

    @Override
    public final com.oplus.sdp.u30.b getKoin() {
        return com.oplus.sdp.v30.a.a_2.a(this);
    }
}
