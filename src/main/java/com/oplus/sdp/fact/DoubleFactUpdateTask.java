package com.oplus.sdp.fact;

import com.oplus.sdp.callback.ResultCallback;

/**
 * Mode 0 removes the given double value, and any other mode updates the property to it. Arguments
 * reach metisClient unchanged when run.
 */
public final class DoubleFactUpdateTask implements Runnable {
    public final int mode;
    public final FactClientHub client;
    public final boolean overwrite;
    public final String propertyId;
    public final String subjectId;
    public final double value;
    public final ResultCallback options;

    public DoubleFactUpdateTask(FactClientHub factClientHub, String str, String str2, double d, ResultCallback factOptions, boolean z, int i) {
        this.mode = i;
        this.client = factClientHub;
        this.subjectId = str;
        this.propertyId = str2;
        this.value = d;
        this.options = factOptions;
        this.overwrite = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any mode other than 0 takes the update path.
        switch (this.mode) {
            case 0:
                FactClientHub factClientHub = this.client;
                String str = this.subjectId;
                String str2 = this.propertyId;
                double d = this.value;
                ResultCallback factOptions = this.options;
                boolean z = this.overwrite;
                factClientHub.metisClient.removeDoubleProperty(str, str2, d, factOptions, z);
                return;
            default:
                FactClientHub factClientHub2 = this.client;
                String str3 = this.subjectId;
                String str4 = this.propertyId;
                double d2 = this.value;
                ResultCallback factOptions2 = this.options;
                boolean z2 = this.overwrite;
                factClientHub2.metisClient.updateDoubleProperty(str3, str4, d2, factOptions2, z2);
                return;
        }
    }
}
