package com.oplus.sdp.di8;

import com.oplus.sdp.locationswitch.LocationSwitchAdapter;
import com.oplus.sdp.wu.p;
import com.oplus.sdp.xu.i;
import com.oplus.sdp.xu.j;

/**
 * The arity 2 given to super matches the two arguments of invoke.
 */
public final class ServiceFactory extends j
        implements p {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public ServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        com.oplus.sdp.e40.g $this$single = (com.oplus.sdp.e40.g) o;
        com.oplus.sdp.b40.a it = (com.oplus.sdp.b40.a) o1;
        i.i($this$single, "$this$single");
        i.i(it, "it");
        // Returns a new adapter on every call. Single instances come from the Singleton
        // registration in IntentModule.
        return new LocationSwitchAdapter(com.oplus.sdp.oc.a.s($this$single));
    }
}
