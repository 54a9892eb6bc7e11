/*
 * Creation function for the ContextNameProvider singleton: it returns
 * NetworkTypeResolver.INSTANCE, first storing a new NetworkTypeResolver in that field if it is
 * null.
 */
package com.oplus.sdp.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.oplus.sdp.diagnostics.NetworkTypeResolver;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class MqHandlerFactory extends Lambda implements Function2 {

    public static final MqHandlerFactory instance = new MqHandlerFactory();

    public MqHandlerFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope single = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) args;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        NetworkTypeResolver networkTypeResolver = NetworkTypeResolver.INSTANCE;
        // The branch runs only when the field is null, and inside it the inner test always holds,
        // so the null case always ends with a freshly built resolver in the static field.
        if (networkTypeResolver == null) {
            networkTypeResolver = null;
            if (networkTypeResolver == null) {
                NetworkTypeResolver.INSTANCE = new NetworkTypeResolver();
            }
        }
        // The static field is read again after the creation step, so the returned value is always
        // what NetworkTypeResolver.INSTANCE holds.
        networkTypeResolver = NetworkTypeResolver.INSTANCE;
        // The message string only labels the error that would be thrown if the field were null.
        Intrinsics.checkNotNullExpressionValue(networkTypeResolver, "getInstance(...)");
        return networkTypeResolver;
    }
}
