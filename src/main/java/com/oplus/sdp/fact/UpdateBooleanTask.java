package com.oplus.sdp.fact;

import com.oplus.sdp.callback.ResultCallback;

/**
 * Deferred updateBooleanProperty call: sets the boolean property of the subject to the value. The outcome goes to the callback; noFire
 * set skips reasoning.
 */
public final class UpdateBooleanTask implements Runnable {
    public final FactClientHub client;
    public final String subjectId;
    public final String propertyId;
    public final boolean value;
    public final ResultCallback callback;
    public final boolean noFire;

    public UpdateBooleanTask(FactClientHub factClientHub, String subjectId, String propertyId, boolean value, ResultCallback callback, boolean noFire) {
        this.client = factClientHub;
        this.subjectId = subjectId;
        this.propertyId = propertyId;
        this.value = value;
        this.callback = callback;
        this.noFire = noFire;
    }

    @Override
    public final void run() {
        client.factClient.updateBooleanProperty(subjectId, propertyId, value, callback, noFire);
    }
}
