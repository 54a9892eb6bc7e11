package com.oplus.sdp.di8;

import com.oplus.sdp.startup.f;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.iu.t;
import com.oplus.sdp.locationswitch.LocationSwitchAdapter;
import com.oplus.sdp.wu.l;
import com.oplus.sdp.x30.c;
import com.oplus.sdp.xu.i;
import com.oplus.sdp.xu.j;
import com.oplus.sdp.xu.u;
import com.oplus.sdp.y30.d;

public final class IntentModule implements com.oplus.sdp.v30.a {
    /**
     * The module is built once when the class loads, from the definition below.
     */
    public static final com.oplus.sdp.a40.a module = com.oplus.sdp.oc.a.t0(IntentModuleDefinition.INSTANCE);

    public static final class IntentModuleDefinition extends j
            implements l {
        public static final IntentModuleDefinition INSTANCE = new IntentModuleDefinition();

        public IntentModuleDefinition() {
            super(1);
        }

        @Override
        public final Object invoke(Object o) {
            com.oplus.sdp.a40.a targetModule = (com.oplus.sdp.a40.a) o;
            i.i(targetModule, "$this$module");
            ServiceFactory serviceFactory = ServiceFactory.INSTANCE;
            c kind = c.Singleton;
            com.oplus.sdp.c40.b qualifier = com.oplus.sdp.d40.a.e;
            // Singleton definition of LocationSwitchAdapter in the root scope
            com.oplus.sdp.x30.a definition = new com.oplus.sdp.x30.a(qualifier, u.a(LocationSwitchAdapter.class), serviceFactory, kind);
            // The key comes from the definition's class and the root qualifier, and the final
            // false is passed as given.
            d registered = ValueUtils.createAndRegister(definition, targetModule, f.e(definition.b, null, qualifier), false);
            // The registered entry is also added to targetModule.b, but only when a_4 is set.
            if (targetModule.a_4) {
                targetModule.b.add(registered);
            }
            return t.a;
        }
    }
}
