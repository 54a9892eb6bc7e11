package com.oplus.sdp.tasks;

import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.permission.PermissionModule;

/**
 * A task run on the event hub; {@link #type} selects what it does with its target.
 * Type 13: the master switch went off, so the permission module stops its daily permission and
 * switch status checks (receiver and both alarms), undoing what switching on set up.
 */
public final class GroupedTask implements Runnable {
    public final Object target;
    public final int type;

    public GroupedTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        if (type == 13) {
            PermissionModule module = (PermissionModule) target;
            if (!module.registered) {
                return;
            }
            SceneUtils.queryMetisValue("PermissionModule", "stop getting other module status");
            try {
                module.context.unregisterReceiver(module.permissionReceiver);
            } catch (IllegalArgumentException e) {
                SceneUtils.updateMetisValue("PermissionModule", "unregister failed: " + e.getMessage());
            }
            if (module.alarmManager != null) {
                if (module.pendingIntentOn != null) {
                    module.alarmManager.cancel(module.pendingIntentOn);
                }
                if (module.pendingIntentOff != null) {
                    module.alarmManager.cancel(module.pendingIntentOff);
                }
            }
            module.registered = false;
            return;
        }
        SceneUtils.queryMetisValue("GroupedTask", "no task for type " + type);
    }
}
