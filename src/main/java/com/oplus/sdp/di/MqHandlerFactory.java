package com.oplus.sdp.di;

import com.oplus.sdp.functions.Function2;
import com.oplus.sdp.internal.Intrinsics;
import com.oplus.sdp.internal.Lambda;
import com.oplus.sdp.diagnostics.NetworkTypeResolver;
import com.oplus.sdp.parameter.ParametersHolder;
import com.oplus.sdp.scope.Scope;

/**
 * Singleton creation function for the ContextNameProvider binding. The scope and parameters are
 * checked but unused.
 */
public final class MqHandlerFactory extends Lambda implements Function2 {

    public static final MqHandlerFactory instance = new MqHandlerFactory();

    public MqHandlerFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope single = (Scope) obj;
        ParametersHolder it = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        NetworkTypeResolver networkTypeResolver = NetworkTypeResolver.instance;
        if (networkTypeResolver == null) {
            networkTypeResolver = null;
            if (networkTypeResolver == null) {
                NetworkTypeResolver.instance = new NetworkTypeResolver();
            }
        }
        // The static field is read again after the creation step, so the returned value is always
        // what NetworkTypeResolver.instance holds.
        networkTypeResolver = NetworkTypeResolver.instance;
        Intrinsics.checkNotNullExpressionValue(networkTypeResolver, "getInstance(...)");
        return networkTypeResolver;
    }
}
