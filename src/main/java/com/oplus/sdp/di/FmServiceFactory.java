/*
 * Returns the shared RecentHabitSuggester, creating it on first use; CmModuleDefinition registers
 * this as the Startable singleton.
 */
package com.oplus.sdp.di;

import kotlin.jvm.functions.Function2;
import com.oplus.sdp.suggest2.RecentHabitSuggester;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Singleton creation function for the Startable binding. The scope and parameters are
 * checked but unused.
 */
public final class FmServiceFactory extends Lambda implements Function2 {

    public static final FmServiceFactory instance = new FmServiceFactory();

    public FmServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope single = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) args;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        RecentHabitSuggester recentHabitSuggester = RecentHabitSuggester.instance;
        // The unlocked first read skips the class lock once the instance exists; the second read
        // inside the lock stops two threads that both saw null from each building a suggester.
        if (recentHabitSuggester == null) {
            synchronized (RecentHabitSuggester.class) {
                recentHabitSuggester = RecentHabitSuggester.instance;
                if (recentHabitSuggester == null) {
                    recentHabitSuggester = new RecentHabitSuggester();
                    RecentHabitSuggester.instance = recentHabitSuggester;
                }
            }
        }
        // The string is only the message of the Kotlin null-pointer error thrown if the value were
        // null; the steps above leave it non-null.
        Intrinsics.checkNotNullExpressionValue(recentHabitSuggester, "getInstance(...)");
        return recentHabitSuggester;
    }
}
