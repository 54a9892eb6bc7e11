/*
 * Permission checks against the application's PackageManager and against the app's own grants.
 * checkPKGPermission tests one permission for any package and logs the result. checkPKGPermissions
 * requires every listed permission. hasBluetoothConnectPermissions uses the private
 * checkSelfPermissions helper, which returns the permissions this app lacks.
 */
package com.oplus.metis.v2.util;

import android.content.pm.PackageManager;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.StringConcat;
import androidx.core.content.ContextCompat;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.log2.SceneUtils;

import java.util.ArrayList;

public final class PermissionUtilsKt {
    public static final String TAG = "PermissionUtilsKt";

    public static final boolean checkPKGPermission(String permission, String packageName) {
        int checkPermission = SdpApplication.appContext.getPackageManager().checkPermission(permission, packageName);
        // Any result other than 0, which is PackageManager.PERMISSION_GRANTED, counts as denied.
        if (checkPermission != 0) {
            SceneUtils.queryMetisValue(TAG, StringConcat.concat("checkPKGPermission permission:", permission, ",packageName", packageName, " false"));
            return false;
        }
        SceneUtils.queryMetisValue(TAG, StringConcat.concat("checkPKGPermission permission:", permission, ",packageName", packageName, " true"));
        return true;
    }

    public static final boolean checkPKGPermissions(String[] permissionList, String packageName) {
        PackageManager packageManager = SdpApplication.appContext.getPackageManager();
        // Stops at the first denied permission without logging; an empty array returns true.
        for (String str : permissionList) {
            if (packageManager.checkPermission(str, packageName) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the denied subset in input order, so [A, B] with only B denied gives [B]; an empty
     * result means all are granted.
     */
    private static final String[] checkSelfPermissions(String[] strArr) {
        ArrayList arrayList = new ArrayList();
        for (String str : strArr) {
            if (ContextCompat.checkSelfPermission(SdpApplication.appContext, str) != 0) {
                Logger2.warn(TAG, StringConcat.concat("checkSelfPermissions: ", str, " does not granted"));
                arrayList.add(str);
            }
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    public static final boolean hasBluetoothConnectPermissions() {
        // True only when this app holds BLUETOOTH_CONNECT.
        return checkSelfPermissions(new String[]{"android.permission.BLUETOOTH_CONNECT"}).length == 0;
    }
}
