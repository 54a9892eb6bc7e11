/*
 * Runnable that applies one string-valued change through the hub's metisClient: mode 0 calls
 * removeObjectProperty with the value, and any other mode calls addStringProperty. Subject,
 * property, value, callback and overwrite flag go through unchanged, and run returns nothing.
 */
package com.oplus.sdp.fact;

import com.oplus.sdp.callback.ResultCallback;

public final class FactUpdateTask implements Runnable {
    /**
     * 0 removes; every other value adds.
     */
    public final int mode;
    public final FactClientHub client;
    public final boolean overwrite;
    public final String propertyId;
    public final String subjectId;
    public final String value;
    public final ResultCallback options;

    public FactUpdateTask(FactClientHub factClientHub, String subjectId, String propertyId, String value, ResultCallback factOptions, boolean overwrite, int mode) {
        this.mode = mode;
        this.client = factClientHub;
        this.subjectId = subjectId;
        this.propertyId = propertyId;
        this.value = value;
        this.options = factOptions;
        this.overwrite = overwrite;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // In mode 0 the value is handed on as the object of an object property rather than
                // as a string literal.
                this.client.metisClient.removeObjectProperty(this.subjectId, this.propertyId, this.value, this.options, this.overwrite);
                return;
            default:
                this.client.metisClient.addStringProperty(this.subjectId, this.propertyId, this.value, this.options, this.overwrite);
                return;
        }
    }
}
