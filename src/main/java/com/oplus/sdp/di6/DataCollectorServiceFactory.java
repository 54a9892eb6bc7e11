/*
 * Koin definition lambda for the DataCollectorService singleton. Given the resolving scope and the
 * parameter holder, it checks that both are non-null and returns a new DataCollectorServiceImpl,
 * ignoring the parameters. Because the definition is a single, Koin keeps the first instance it
 * creates.
 */
package com.oplus.sdp.di6;

import org.koin.core.parameter.ParametersHolder;
import com.oplus.sdp.collectorimpl.DataCollectorServiceImpl;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DataCollectorServiceFactory extends Lambda implements Function2 {
    public static final DataCollectorServiceFactory INSTANCE = new DataCollectorServiceFactory();

    public DataCollectorServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope $this$single = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DataCollectorServiceImpl();
    }
}
