/*
 * Reports whether the scene service toggle is on by reading a secure setting, and derives an
 * enabled state from it through the Switchable and Checkable interfaces. PermissionHolder keeps
 * one shared instance.
 */
package com.oplus.sdp.scenepermission;

import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.capability.Switchable;
import com.oplus.sdp.capability.Checkable;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.permission.MetisPermissionQuery;
import com.oplus.sdp.settings.SecureSettingsAccess;

public final class ScenePermission implements Switchable, Checkable {
    @Override
    public final String getLabel() {
        return "com.oplus.sceneservice";
    }

    /**
     * True when the toggle is not checked; otherwise the permission query must report the given
     * provider method URI as important.
     */
    @Override
    public final boolean isEnabled() {
        return !isChecked() || MetisPermissionQuery.INSTANCE.isImportantApp("content://com.oplus.sceneservice.lightprovider/method_check_all_permission");
    }

    /**
     * An absent setting reads as -1. The value is logged, and only 1 counts as checked, so 0, -1
     * and every other value give false.
     */
    @Override
    public final boolean isChecked() {
        int i = SecureSettingsAccess.Companion.getInt(MetisPermissionQuery.contentResolver, "key_com_coloros_sceneservice", -1);
        SceneUtils.queryMetisValue("MetisPermissionAcquire", FormatUtils.format("getToggleState:", i));
        return i != 0 && i == 1;
    }

    public static final class PermissionHolder {
        public static final ScenePermission instance = new ScenePermission();
    }
}
