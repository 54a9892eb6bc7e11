package com.oplus.sdp.module2;

import com.oplus.sdp.alarm2.AlarmDataProxy;
import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.e40.g;
import com.oplus.sdp.wu.p;
import com.oplus.sdp.xu.i;
import com.oplus.sdp.xu.j;

public final class CoreServiceDefinition extends j implements p {
    public static final CoreServiceDefinition instance = new CoreServiceDefinition();

    /**
     * The 2 passed to super matches invoke's two arguments, the scope and the parameters.
     */
    public CoreServiceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        g scope = (g) obj;
        com.oplus.sdp.b40.a parameters = (com.oplus.sdp.b40.a) obj2;
        i.i(scope, "$this$single");
        i.i(parameters, "it");
        // Each call builds a new AlarmDataProxy from a dependency resolved in the given scope.
        return new AlarmDataProxy(CommonUtils.resolve(scope));
    }
}
