package com.oplus.app;

import android.os.Bundle;

/**
 * Stand-in for the OEM framework's app/activity enter record (delivered by OplusAppSwitchManager):
 * plain fields, filled by whoever builds it.
 */
public class OplusAppEnterInfo {
    public String targetName;
    public String launchedFromPackage;
    public Bundle extension = new Bundle();

    @Override
    public String toString() {
        return "OplusAppEnterInfo{targetName=" + targetName + ", launchedFromPackage=" + launchedFromPackage + '}';
    }
}
