package com.oplus.sdp.fact;

import com.oplus.sdp.callback.ResultCallback;

/**
 * Mode 0 removes an object-property value, and every other mode adds a string property. Arguments
 * reach metisClient unchanged when run.
 */
public final class FactUpdateTask implements Runnable {
    public final int mode;
    public final FactClientHub client;
    public final boolean overwrite;
    public final String propertyId;
    public final String subjectId;
    public final String value;
    public final ResultCallback options;

    public FactUpdateTask(FactClientHub factClientHub, String str, String str2, String str3, ResultCallback factOptions, boolean z, int i) {
        this.mode = i;
        this.client = factClientHub;
        this.subjectId = str;
        this.propertyId = str2;
        this.value = str3;
        this.options = factOptions;
        this.overwrite = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any mode other than 0, including negative ones, takes the add path.
        switch (this.mode) {
            case 0:
                FactClientHub factClientHub = this.client;
                String str = this.subjectId;
                String str2 = this.propertyId;
                String str3 = this.value;
                ResultCallback factOptions = this.options;
                boolean z = this.overwrite;
                factClientHub.metisClient.removeObjectProperty(str, str2, str3, factOptions, z);
                return;
            default:
                FactClientHub factClientHub2 = this.client;
                String str4 = this.subjectId;
                String str5 = this.propertyId;
                String str6 = this.value;
                ResultCallback factOptions2 = this.options;
                boolean z2 = this.overwrite;
                factClientHub2.metisClient.addStringProperty(str4, str5, str6, factOptions2, z2);
                return;
        }
    }
}
