package com.oplus.sdp.maintenance;

import com.oplus.metis.OplusAppServicesManagerClient;

/**
 * Startup job posted once the process has run for the configured start time. Kind 0 brings the
 * Metis app services up when they are not up yet; other kinds do nothing.
 */
public final class StartupTask implements Runnable {
    public final int kind;

    public StartupTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0 && !OplusAppServicesManagerClient.enabled) {
            OplusAppServicesManagerClient.initialize();
        }
    }
}
