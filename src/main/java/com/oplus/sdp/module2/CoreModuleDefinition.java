package com.oplus.sdp.module2;

import com.oplus.sdp.alarm2.AlarmDataProxy;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.index.DefinitionKeys;
import com.oplus.sdp.iu.t;
import com.oplus.sdp.wu.l;
import com.oplus.sdp.x30.c;
import com.oplus.sdp.xu.i;
import com.oplus.sdp.xu.j;
import com.oplus.sdp.xu.u;
import com.oplus.sdp.y30.d;

public final class CoreModuleDefinition extends j implements l {
    public static final CoreModuleDefinition instance = new CoreModuleDefinition();

    /**
     * The 1 passed to super matches invoke's single argument, the module being configured.
     */
    public CoreModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        com.oplus.sdp.a40.a aVar = (com.oplus.sdp.a40.a) obj;
        i.i(aVar, "$this$module");
        CoreServiceDefinition definition = CoreServiceDefinition.instance;
        c cVar = c.Singleton;
        com.oplus.sdp.c40.b qualifier = com.oplus.sdp.d40.a.e;
        // A Singleton definition keyed by AlarmDataProxy's class and qualifier e, and produced by
        // CoreServiceDefinition.
        com.oplus.sdp.x30.a aVar2 = new com.oplus.sdp.x30.a(qualifier, u.a(AlarmDataProxy.class), definition, cVar);
        d dVar = ValueUtils.createAndRegister(aVar2, aVar, DefinitionKeys.keyOf(aVar2.b, null, qualifier), false);
        // The registered definition is also added to b, but only when a_4 is set.
        if (aVar.a_4) {
            aVar.b.add(dVar);
        }
        return t.a;
    }
}
