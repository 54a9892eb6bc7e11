/*
 * Reports which runtime permissions this application holds, grouped into fixed sets. Each check
 * goes through checkPermission, which asks ContextCompat and logs the outcome. The group methods
 * collect the results into a Bundle that maps each permission name to a granted flag. The
 * ungranted helpers return the denied members of a set in array order.
 */
package com.oplus.sdp.permission;

import android.os.Bundle;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.StringConcat;
import androidx.core.content.ContextCompat;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.log2.SceneUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionManager {
    /**
     * READ_CALENDAR appears here and in PHONE_STATE_PERMISSIONS, so both the important bundle and
     * the phone helper check it.
     */
    public static final String[] IMPORTANT_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.READ_CALENDAR"};
    public static final String[] NORMAL_PERMISSIONS = {"android.permission.READ_PHONE_STATE", "android.permission.ACTIVITY_RECOGNITION"};
    public static final String[] PHONE_STATE_PERMISSIONS = {"android.permission.READ_PHONE_STATE", "android.permission.ACTIVITY_RECOGNITION", "android.permission.READ_CALENDAR"};
    public static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"};
    public static final String[] BASIC_LOCATION_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    public static final List<String> PHONE_STATE_LIST = Arrays.asList("android.permission.READ_PHONE_STATE");
    public static final List<String> SMS_LIST = Arrays.asList("android.permission.RECEIVE_SMS");
    public static final List<String> BLUETOOTH_LIST = Arrays.asList("android.permission.BLUETOOTH_CONNECT");
    public static final List<String> LOCATION_LIST = Arrays.asList("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");

    public static final class InstanceHolder {
        public static final PermissionManager INSTANCE = new PermissionManager();
    }

    /**
     * Always puts one boolean per entry, so the bundle has four keys whether or not anything is
     * granted; denied entries are logged here a second time, beyond the log in checkPermission.
     */
    public static Bundle checkImportantPermissions() {
        Bundle permissionMap = new Bundle();
        for (String permission : IMPORTANT_PERMISSIONS) {
            if (checkPermission(permission)) {
                permissionMap.putBoolean(permission, true);
            } else {
                SceneUtils.updateMetisValue("PermissionManager", AlgorithmNames.concatStrings("checkImportantPermission , no permission : ", permission));
                permissionMap.putBoolean(permission, false);
            }
        }
        return permissionMap;
    }

    public static Bundle checkNormalPermissions() {
        Bundle permissionMap = new Bundle();
        for (String permission : NORMAL_PERMISSIONS) {
            if (checkPermission(permission)) {
                permissionMap.putBoolean(permission, true);
            } else {
                SceneUtils.queryMetisStatus("PermissionManager", AlgorithmNames.concatStrings("checkNormalPermission , no permission : ", permission));
                permissionMap.putBoolean(permission, false);
            }
        }
        return permissionMap;
    }

    public static boolean checkPermission(String permission) {
        // checkSelfPermission returns PackageManager.PERMISSION_GRANTED, which is 0, when the
        // permission is held, and a negative value otherwise.
        int ret = ContextCompat.checkSelfPermission(SdpApplication.instance, permission);
        if (ret == 0) {
            SceneUtils.queryMetisValue("PermissionManager", StringConcat.buildString("checkPermission , permission : ", permission, " is grant"));
            return true;
        }
        SceneUtils.updateMetisValue("PermissionManager", AlgorithmNames.concatStrings("checkPermission , no permission : ", permission));
        return false;
    }

    /**
     * Selects the set by code: 0 is important, 1 is normal, 2 is both merged, and any other code
     * returns null, so callers must handle a null bundle.
     */
    public static Bundle getPermissionBundle(int typeId) {
        if (typeId == 0) {
            return checkImportantPermissions();
        }
        if (typeId == 1) {
            return checkNormalPermissions();
        }
        if (typeId != 2) {
            return null;
        }
        // The two sets share no names, so putAll only adds entries; code 2 yields six keys.
        Bundle permissionBundle = checkImportantPermissions();
        permissionBundle.putAll(checkNormalPermissions());
        return permissionBundle;
    }

    /**
     * Returns an empty array when all three are granted; with only fine location granted, the
     * result is coarse then background.
     */
    public static String[] getUngrantedLocationPermissions() {
        List<String> result = new ArrayList<>();
        for (String permission : LOCATION_PERMISSIONS) {
            if (!checkPermission(permission)) {
                result.add(permission);
            }
        }
        // Sizing the target array to the list lets toArray fill that array and return it directly.
        return (String[]) result.toArray(new String[result.size()]);
    }

    /**
     * Applies the same filter to the phone set; each check also logs through checkPermission.
     */
    public static String[] getUngrantedPhonePermissions() {
        List<String> result = new ArrayList<>();
        for (String permission : PHONE_STATE_PERMISSIONS) {
            if (!checkPermission(permission)) {
                result.add(permission);
            }
        }
        return (String[]) result.toArray(new String[result.size()]);
    }
}
