package com.oplus.sdp.fact;

import com.oplus.sdp.callback.ResultCallback;

/**
 * Deferred createIndividualOfClass call: creates a new individual of the class, named by the fact
 * client.
 */
public final class CreateIndividualTask implements Runnable {
    public final FactClientHub client;
    public final String classId;
    public final ResultCallback callback;
    public final boolean noFire;

    public CreateIndividualTask(FactClientHub factClientHub, String classId, ResultCallback callback, boolean noFire) {
        this.client = factClientHub;
        this.classId = classId;
        this.callback = callback;
        this.noFire = noFire;
    }

    @Override
    public final void run() {
        client.factClient.createIndividualOfClass(classId, callback, noFire);
    }
}
