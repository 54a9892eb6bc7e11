package com.oplus.app;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

/**
 * Stand-in for the OEM framework's top-app record (returned by OplusActivityManager): plain
 * fields.
 */
public class OplusAppInfo {
    public ApplicationInfo appInfo;
    public ComponentName topActivity;
    public int displayId;
    public int windowingMode;
    public int activityType;
    public Bundle extension = new Bundle();
}
