package com.oplus.backup.sdk.component;

import android.os.Bundle;

/**
 * Stand-in for the backup-and-restore SDK's channel from a plugin back to the host. There is no
 * host here, so progress updates go nowhere.
 */
public class BRPluginHandler {
    public void updateProgress(Bundle progress) {
    }
}
