package com.oplus.backup.sdk.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the backup-and-restore SDK's plugin host service. The OEM backup app that would
 * bind it does not exist here: binding yields no binder.
 */
public class BRPluginService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
