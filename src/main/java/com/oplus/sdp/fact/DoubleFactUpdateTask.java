/*
 * Runnable that applies one double-valued change through the hub's metisClient: mode 0 removes the
 * value from the subject's property, and any other mode updates it. Subject, property, value,
 * callback and overwrite flag are passed on unchanged. run returns nothing, so the ResultCallback
 * is the only channel handed on to the client.
 */
package com.oplus.sdp.fact;

import com.oplus.sdp.callback.ResultCallback;

public final class DoubleFactUpdateTask implements Runnable {
    /**
     * 0 removes; every other value updates.
     */
    public final int mode;
    public final FactClientHub client;
    public final boolean overwrite;
    public final String propertyId;
    public final String subjectId;
    public final double value;
    public final ResultCallback options;

    public DoubleFactUpdateTask(FactClientHub factClientHub, String subjectId, String propertyId, double value, ResultCallback factOptions, boolean overwrite, int mode) {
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
                this.client.metisClient.removeDoubleProperty(this.subjectId, this.propertyId, this.value, this.options, this.overwrite);
                return;
            default:
                this.client.metisClient.updateDoubleProperty(this.subjectId, this.propertyId, this.value, this.options, this.overwrite);
                return;
        }
    }
}
