package com.oplus.sdp.fact;

import com.oplus.sdp.callback.ResultCallback;

/**
 * Deferred removeIndividual call: removes the individual with its facts and the objects only it
 * used.
 */
public final class RemoveIndividualTask implements Runnable {
    public final FactClientHub client;
    public final String subjectId;
    public final ResultCallback callback;
    public final boolean noFire;

    public RemoveIndividualTask(FactClientHub factClientHub, String subjectId, ResultCallback callback, boolean noFire) {
        this.client = factClientHub;
        this.subjectId = subjectId;
        this.callback = callback;
        this.noFire = noFire;
    }

    @Override
    public final void run() {
        client.factClient.removeIndividual(subjectId, callback, noFire);
    }
}
