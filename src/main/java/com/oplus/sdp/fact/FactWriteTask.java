package com.oplus.sdp.fact;

import com.oplus.sdp.callback.ResultCallback;

/**
 * Deferred string-property update. Arguments are captured at construction and passed unchanged to
 * metisClient.updateStringProperty on whichever thread runs it.
 */
public final class FactWriteTask implements Runnable {
    public final FactClientHub client;
    public final boolean overwrite;
    public final String propertyId;
    public final String subjectId;
    public final String value;
    public final ResultCallback options;

    public FactWriteTask(FactClientHub factClientHub, String str, String str2, String str3, ResultCallback factOptions, boolean z) {
        this.client = factClientHub;
        this.subjectId = str;
        this.propertyId = str2;
        this.value = str3;
        this.options = factOptions;
        this.overwrite = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FactClientHub factClientHub = this.client;
        String str = this.subjectId;
        String str2 = this.propertyId;
        String str3 = this.value;
        ResultCallback factOptions = this.options;
        boolean z = this.overwrite;
        factClientHub.metisClient.updateStringProperty(str, str2, str3, factOptions, z);
    }
}
