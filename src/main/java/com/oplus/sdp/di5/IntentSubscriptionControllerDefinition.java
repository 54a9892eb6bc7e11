/*
 * Koin factory that builds IntentSubscriptionController from three scope values: a context from
 * CommonUtils.resolveContext, the IntentCallback (an IntentDispatcher) and
 * IntentSubscriptionManager. CardModuleDefinition registers it as a root-scope singleton, and
 * ControllerSubscriptionUseCase takes the result.
 */
package com.oplus.sdp.di5;

import com.oplus.sdp.cardcache.CommonUtils;
import org.koin.core.scope.Scope;
import com.oplus.sdp.intent9.IntentCallback;
import com.oplus.sdp.intent9.IntentSubscriptionController;
import com.oplus.sdp.intent9.IntentSubscriptionManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class IntentSubscriptionControllerDefinition extends Lambda<IntentSubscriptionController> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, IntentSubscriptionController> {
    public static final IntentSubscriptionControllerDefinition INSTANCE = new IntentSubscriptionControllerDefinition();

    public IntentSubscriptionControllerDefinition() {
        // Arity 2: scope receiver and parameters holder.
        super(2);
    }

    @Override
    public final IntentSubscriptionController invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
        Scope single = scope;
        org.koin.core.parameter.ParametersHolder it = parameters;
        // Throws on a null scope or null parameters; the parameters are never read.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The arguments go in the order context, callback, manager; the two services are looked up
        // by type with no name or parameters.
        return new IntentSubscriptionController(CommonUtils.resolveContext(single), (IntentCallback) single.get(Reflection.getOrCreateKotlinClass(IntentCallback.class), null, null),
                (IntentSubscriptionManager) single.get(Reflection.getOrCreateKotlinClass(IntentSubscriptionManager.class), null, null));
    }
}
