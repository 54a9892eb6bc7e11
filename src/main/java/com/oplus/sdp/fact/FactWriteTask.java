/*
 * Runnable that passes one string value to the hub's metisClient.updateStringProperty with the
 * given subject, property, callback and overwrite flag. Unlike FactUpdateTask it has no mode
 * field, so it always performs that same update call.
 */
package com.oplus.sdp.fact;

import com.oplus.sdp.callback.ResultCallback;

public final class FactWriteTask implements Runnable {
    public final FactClientHub client;
    public final boolean overwrite;
    public final String propertyId;
    public final String subjectId;
    public final String value;
    public final ResultCallback options;

    public FactWriteTask(FactClientHub factClientHub, String subjectId, String propertyId, String value, ResultCallback factOptions, boolean overwrite) {
        this.client = factClientHub;
        this.subjectId = subjectId;
        this.propertyId = propertyId;
        this.value = value;
        this.options = factOptions;
        this.overwrite = overwrite;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.client.metisClient.updateStringProperty(this.subjectId, this.propertyId, this.value, this.options, this.overwrite);
    }
}
