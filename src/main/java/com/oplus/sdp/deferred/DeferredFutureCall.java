/*
 * Wraps one of three static calls in a Supplier that runs only when get() is called. The caller's
 * kind picks the call and fixes the runtime types that target and future must have. Kind 0 takes a
 * String and a CompletableFuture, kind 1 a ConnectionRequest and a CompletableFuture, and any
 * other value a ConnectionClientsImpl and an Agent.
 */
package com.oplus.sdp.deferred;

import com.oplus.pantaconnect.sdk.Agent;
import com.oplus.pantaconnect.sdk.connectionservice.ability.AbilityClientsImpl;
import com.oplus.pantaconnect.sdk.connectionservice.connection.ConnectionServiceClientsImpl;
import com.oplus.pantaconnect.sdk.impl.ConnectionClientsImpl;
import com.oplus.sdp.proto.ConnectionRequest;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

public final class DeferredFutureCall implements Supplier {
    public final int kind;
    public final Object target;
    public final Object future;

    /**
     * Nothing checks that the argument types fit kind; a mismatch shows up as a ClassCastException
     * in get(), not here.
     */
    public DeferredFutureCall(int kind, Object target, Object future) {
        this.kind = kind;
        this.target = target;
        this.future = future;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return AbilityClientsImpl.runAbilityFutureTask((String) target, (CompletableFuture) future);
            case 1:
                return ConnectionServiceClientsImpl.enableConnectionHoldingTask((ConnectionRequest) target, (CompletableFuture) future);
            // Reached for every kind other than 0 and 1, not just 2.
            default:
                return ConnectionClientsImpl.runRejectConnection((ConnectionClientsImpl) target, (Agent) future);
        }
    }
}
