package com.oplus.sdp.thinker;

import android.content.pm.PackageManager;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.capability.Switchable;
import com.oplus.sdp.log2.SceneUtils;

/**
 * The DeepThinker service's permission state for the daily "not granted days" count: enabled
 * while the DeepThinker package holds the location permission it senses with. An absent package
 * counts as not granted.
 */
public final class DeepThinkerPermission implements Switchable {
    private static final String PACKAGE_NAME = "com.oplus.deepthinker";

    public static final class Holder {
        public static final DeepThinkerPermission INSTANCE = new DeepThinkerPermission();
    }

    @Override
    public final String getLabel() {
        return PACKAGE_NAME;
    }

    @Override
    public final boolean isEnabled() {
        PackageManager packageManager = SdpApplication.instance.getPackageManager();
        int result = packageManager.checkPermission("android.permission.ACCESS_FINE_LOCATION", PACKAGE_NAME);
        SceneUtils.queryMetisValue("DeepThinkerPermission", "location permission: " + result);
        return result == PackageManager.PERMISSION_GRANTED;
    }
}
