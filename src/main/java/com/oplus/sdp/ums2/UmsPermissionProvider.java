/*
 * Switchable capability labeled with the UMS package name, enabled when the permission query
 * reports the fixed UMS permission content URI as important.
 */
package com.oplus.sdp.ums2;

import com.oplus.sdp.capability.Switchable;
import com.oplus.sdp.permission.MetisPermissionQuery;

public final class UmsPermissionProvider implements Switchable {

    // Lazily created shared instance.
    public static final class Holder {
        public static final UmsPermissionProvider INSTANCE = new UmsPermissionProvider();
    }

    @Override
    public final String getLabel() {
        return "com.oplus.pantanal.ums";
    }

    @Override
    public final boolean isEnabled() {
        // No state is kept here, so each call asks the permission query again.
        return MetisPermissionQuery.INSTANCE.isImportantApp("content://com.oplus.pantanal.ums.statictis/permission");
    }
}
