package com.oplus.app;

/**
 * Stand-in for the OEM framework's app/activity exit record (delivered by OplusAppSwitchManager):
 * plain fields, filled by whoever builds it.
 */
public class OplusAppExitInfo {
    public String targetName;
    public String resumingPackageName;

    @Override
    public String toString() {
        return "OplusAppExitInfo{targetName=" + targetName + ", resumingPackageName=" + resumingPackageName + '}';
    }
}
