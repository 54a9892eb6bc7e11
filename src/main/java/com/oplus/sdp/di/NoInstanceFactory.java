/*
 * Creation function for the ScheduleQuery singleton: it returns
 * ContextAwarePersistent.SingletonHolder.INSTANCE, and reading that static field initializes the
 * SingletonHolder class if it has not been initialized yet.
 */
package com.oplus.sdp.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import org.koin.core.scope.Scope;

public final class NoInstanceFactory extends Lambda implements Function2 {

    public static final NoInstanceFactory instance = new NoInstanceFactory();

    public NoInstanceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope single = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) args;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        ContextAwarePersistent instance = ContextAwarePersistent.SingletonHolder.INSTANCE;
        // A null field makes this throw Kotlin's null-pointer error, so the binding never resolves
        // to null.
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
        return instance;
    }
}
