/*
 * Holds one backup entry read from a JSON asset: a module name, the is_ignore_switch flag and a
 * class name string, kept as public mutable fields behind final accessors.
 * MetisBackupHelper.parseBackupConfig fills it through the setters.
 */
package com.oplus.sdp.backup;

import com.oplus.sdp.callback.Joiner;

public final class BackupConfigBean {
    public String moduleName;
    public boolean ignoreSwitch;
    public String supportBackupRestoreClass;

    public final boolean isIgnoreSwitch() {
        return ignoreSwitch;
    }

    public final String getModuleName() {
        return moduleName;
    }

    public final String getSupportBackupRestoreClass() {
        return supportBackupRestoreClass;
    }

    public final void setIgnoreSwitch(boolean isIgnoreSwitch) {
        this.ignoreSwitch = isIgnoreSwitch;
    }

    public final void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public final void setSupportBackupRestoreClass(String supportBackupRestoreClass) {
        this.supportBackupRestoreClass = supportBackupRestoreClass;
    }

    @Override
    public final String toString() {
        // The labels match the JSON keys that MetisBackupHelper.parseBackupConfig reads, and the
        // class name and the closing "]" are joined on last.
        return Joiner.join(
                Joiner.concatBoolean("BackupConfigBean [", "module_name:").append(this.moduleName).append(", ").append("is_ignore_switch:").append(this.ignoreSwitch).append(", ").append("support_backup_restore_class:"),
                this.supportBackupRestoreClass,
                "]");
    }
}
