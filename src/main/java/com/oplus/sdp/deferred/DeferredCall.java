/*
 * Wraps one of two static calls in a Supplier so that the call runs only when get() is invoked.
 * The constructor that is used picks the call. The (int, String) constructor sends id and target
 * to AbilityClientsImpl.runAbilityTask. The (RemoteConnectionImpl, int) constructor sends them to
 * RemoteConnectionImpl.runRejectPayload.
 */
package com.oplus.sdp.deferred;

import com.oplus.pantaconnect.sdk.connectionservice.ability.AbilityClientsImpl;
import com.oplus.pantaconnect.sdk.impl.RemoteConnectionImpl;

import java.util.function.Supplier;

public final class DeferredCall implements Supplier {
    /**
     * Chooses the branch in get(). Only the constructors set it, so it is 0 or 1.
     */
    public final int kind;
    public final int id;
    /**
     * Typed as Object because it holds a String for kind 0 and a RemoteConnectionImpl for kind 1;
     * get() casts it to match.
     */
    public final Object target;

    public DeferredCall(int id, String target) {
        this.kind = 0;
        this.id = id;
        this.target = target;
    }

    public DeferredCall(RemoteConnectionImpl target, int id) {
        this.kind = 1;
        this.target = target;
        this.id = id;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return AbilityClientsImpl.runAbilityTask(id, (String) target);
            default:
                return RemoteConnectionImpl.runRejectPayload((RemoteConnectionImpl) target, id);
        }
    }
}
