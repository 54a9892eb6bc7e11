package com.oplus.sdp.permission2;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.capability.Switchable;
import com.oplus.sdp.permission.PermissionManager;

/**
 * The app's own permission state for the daily "not granted days" count: enabled only while every
 * important permission (location and calendar) is granted.
 */
public final class MetisPermissionChecker implements Switchable {

    public static final class InstanceHolder {
        public static final MetisPermissionChecker INSTANCE = new MetisPermissionChecker();
    }

    @Override
    public final String getLabel() {
        return SdpApplication.instance.getPackageName();
    }

    @Override
    public final boolean isEnabled() {
        for (String permission : PermissionManager.IMPORTANT_PERMISSIONS) {
            if (!PermissionManager.checkPermission(permission)) {
                return false;
            }
        }
        return true;
    }
}
