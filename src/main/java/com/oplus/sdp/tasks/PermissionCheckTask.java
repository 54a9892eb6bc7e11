package com.oplus.sdp.tasks;

import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.permission.PermissionModule;

/**
 * The last permission step of ContextAwareService.onDestroy: undoes what the module's start
 * registered (the permission and switch receiver and the two daily alarms), so a later start
 * registers them afresh.
 */
public final class PermissionCheckTask implements Runnable {
    public final PermissionModule module;
    public final int type;

    public PermissionCheckTask(PermissionModule module, int type) {
        this.module = module;
        this.type = type;
    }

    @Override
    public final void run() {
        PermissionModule permissionModule = this.module;
        if (!permissionModule.registered) {
            return;
        }
        try {
            permissionModule.context.unregisterReceiver(permissionModule.permissionReceiver);
        } catch (IllegalArgumentException e) {
            Logger2.warn("PermissionModule", "receiver not registered: " + e.getMessage());
        }
        if (permissionModule.alarmManager != null) {
            if (permissionModule.pendingIntentOn != null) {
                permissionModule.alarmManager.cancel(permissionModule.pendingIntentOn);
            }
            if (permissionModule.pendingIntentOff != null) {
                permissionModule.alarmManager.cancel(permissionModule.pendingIntentOff);
            }
        }
        permissionModule.registered = false;
    }
}
