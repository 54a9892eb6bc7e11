package com.oplus.sdp.callback;

import java.util.Set;

/**
 * A completion callback bound to its owner. For an MDP download round the owner is the set of unit ids still
 * pending: each finished unit (file handled, failed or unchanged) is removed from it, which the round's
 * deadline checker watches. Other owners (the clipboard collector, the sell-mode manager, the sorting manager)
 * keep it as their listener object.
 */
public final class FinishCallback implements com.oplus.epona.Call.Callback {
    public final Object owner;

    public FinishCallback(Object owner) {
        this.owner = owner;
    }

    /** Marks the unit as finished: it leaves the pending set. */
    public void markFinished(String unitId) {
        if (owner instanceof Set) {
            ((Set<?>) owner).remove(unitId);
        }
    }

    public void onFinish(String unitId) {
        markFinished(unitId);
    }

    /** As a remote-call listener (the clipboard collector's) the reply carries nothing to mark. */
    @Override
    public void onReceive(com.oplus.epona.Response response) {
    }
}
