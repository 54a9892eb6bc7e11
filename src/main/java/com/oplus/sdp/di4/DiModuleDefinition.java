package com.oplus.sdp.di4;

import com.oplus.sdp.startup.f;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.iu.t;
import com.oplus.sdp.provider.Provider;
import com.oplus.sdp.wu.l;
import com.oplus.sdp.x30.c;
import com.oplus.sdp.xu.i;
import com.oplus.sdp.xu.j;
import com.oplus.sdp.xu.u;
import com.oplus.sdp.y30.d;

public final class DiModuleDefinition extends j implements l {
    public static final DiModuleDefinition instance = new DiModuleDefinition();

    public DiModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object receiver) {
        com.oplus.sdp.a40.a module = (com.oplus.sdp.a40.a) receiver;
        i.i(module, "$this$module");
        ProviderFactory factory = ProviderFactory.instance;
        // Provider.class is registered with the Singleton kind, with ProviderFactory as its
        // factory.
        c kind = c.Singleton;
        com.oplus.sdp.c40.b scopeQualifier = com.oplus.sdp.d40.a.e;
        com.oplus.sdp.x30.a definition = new com.oplus.sdp.x30.a(scopeQualifier, u.a(Provider.class), factory, kind);
        d instanceFactory = ValueUtils.createAndRegister(definition, module, f.e(definition.b, null, scopeQualifier), false);
        // instanceFactory is added to module.b only when module.a_4 is set; otherwise
        // createAndRegister's result is just dropped here.
        if (module.a_4) {
            module.b.add(instanceFactory);
        }
        return t.a;
    }
}
