/*
 * Answers questions about what is on screen by fetching the current top-task entries from
 * OplusActivityManager.getAllTopAppInfos and scanning them by displayId, windowingMode, top
 * activity class and package name. It also has thin wrappers for system properties and a binder
 * lookup. Each top-task query makes a fresh remote call and keeps nothing between calls. A
 * RemoteException is passed to SceneUtils and then read as a negative answer: null for the name
 * lookups, true for isPackageFullScreen and false for the other boolean checks.
 */
package com.oplus.sdp.crypto;

import android.app.OplusActivityManager;
import android.os.BaseBundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.oplus.app.OplusAppInfo;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.wrapper.os.ServiceManager;
import com.oplus.wrapper.os.SystemProperties;

import java.util.Iterator;
import java.util.List;

public final class AppInfoUtils {

    public static IBinder getOifaceService() {
        return ServiceManager.checkService("oplusoiface");
    }

    /**
     * Yields false both for an unset key and when SystemProperties cannot be loaded at runtime.
     */
    public static boolean getBooleanProperty(String key) {
        boolean value = false;
        try {
            value = SystemProperties.getBoolean(key, false);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The default comes first in the argument list; if SystemProperties cannot be loaded the
     * result is -1 rather than defaultValue, e.g. a call with defaultValue 5 then returns -1.
     */
    public static int getIntProperty(int defaultValue, String key) {
        int value;
        try {
            value = SystemProperties.getInt(key, defaultValue);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            value = -1;
        }
        return value;
    }

    /**
     * Returns null when SystemProperties cannot be loaded, so callers must handle null.
     */
    public static String getStringProperty(String key) {
        String value;
        try {
            value = SystemProperties.get(key);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    /**
     * Takes the first entry in list order whose displayId is 0 and windowingMode is 1, and returns
     * its top activity's class name; null means the call failed or nothing matched.
     */
    public static final String getTopActivityClassName() {
        List<OplusAppInfo> oplusAppInfoList = null;
        try {
            oplusAppInfoList = new OplusActivityManager().getAllTopAppInfos();
            SceneUtils.queryMetisValue("AppInfoUtils", "getTopAppInfos is " + oplusAppInfoList);
        } catch (RemoteException e) {
            SceneUtils.updateMetisValue("AppInfoUtils", "failed to getTopAppInfos: " + e);
        }

        // The list is still null when the remote call threw, which is how a failure becomes a null
        // result.
        if (oplusAppInfoList != null) {
            for (OplusAppInfo oplusAppInfo : oplusAppInfoList) {
                if (oplusAppInfo.displayId == 0 && oplusAppInfo.windowingMode == 1) {
                    return oplusAppInfo.topActivity.getClassName();
                }
            }
        }
        return null;
    }

    /**
     * Same first-match rule as getTopActivityClassName, but returns the entry's package name from
     * appInfo.
     */
    public static final String getTopPackageName() {
        List<OplusAppInfo> oplusAppInfoList = null;
        try {
            oplusAppInfoList = new OplusActivityManager().getAllTopAppInfos();
            SceneUtils.queryMetisValue("AppInfoUtils", "getTopAppInfos is " + oplusAppInfoList);
        } catch (RemoteException e) {
            SceneUtils.updateMetisValue("AppInfoUtils", "failed to getTopAppInfos: " + e);
        }

        if (oplusAppInfoList != null) {
            for (OplusAppInfo oplusAppInfo : oplusAppInfoList) {
                if (oplusAppInfo.displayId == 0 && oplusAppInfo.windowingMode == 1) {
                    return oplusAppInfo.appInfo.packageName;
                }
            }
        }

        return null;
    }

    /**
     * Adds a match on the top activity class name to that rule; areEqual is null-safe, so a null
     * activityName only matches an entry whose class name is null.
     */
    public static final String getPackageNameByActivity(String activityName) {
        List<OplusAppInfo> oplusAppInfoList = null;
        try {
            oplusAppInfoList = new OplusActivityManager().getAllTopAppInfos();
            SceneUtils.queryMetisValue("AppInfoUtils", "getTopAppInfos is " + oplusAppInfoList);
        } catch (RemoteException e) {
            SceneUtils.updateMetisValue("AppInfoUtils", "failed to getTopAppInfos: " + e);
        }
        if (oplusAppInfoList != null) {
            for (OplusAppInfo oplusAppInfo : oplusAppInfoList) {
                // Each entry's class name is passed to SceneUtils before the filter, including
                // entries on other displays.
                SceneUtils.queryMetisValue("AppInfoUtils", "it.topActivity.className is " + oplusAppInfo.topActivity.getClassName());
                if (oplusAppInfo.displayId == 0 && oplusAppInfo.windowingMode == 1 && Intrinsics.areEqual(oplusAppInfo.topActivity.getClassName(), activityName)) {
                    return oplusAppInfo.appInfo.packageName;
                }
            }
        }
        return null;
    }

    /**
     * Also accepts windowingMode 120, so it can return true for an activity where
     * getPackageNameByActivity, which needs mode 1, returns null.
     */
    public static final boolean isActivityOnTop(String activityName) {
        List<OplusAppInfo> oplusAppInfoList = null;
        try {
            oplusAppInfoList = new OplusActivityManager().getAllTopAppInfos();
            SceneUtils.queryMetisValue("AppInfoUtils", "getTopAppInfos is " + oplusAppInfoList);
        } catch (RemoteException e) {
            SceneUtils.updateMetisValue("AppInfoUtils", "failed to getTopAppInfos: " + e);
        }
        if (oplusAppInfoList != null) {
            for (OplusAppInfo oplusAppInfo : oplusAppInfoList) {
                if (oplusAppInfo.displayId == 0 && Intrinsics.areEqual(oplusAppInfo.topActivity.getClassName(), activityName)) {
                    if (oplusAppInfo.windowingMode == 1 || oplusAppInfo.windowingMode == 120) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static final boolean isTopPackage(String packageName) {
        List<OplusAppInfo> oplusAppInfoList;
        try {
            oplusAppInfoList = new OplusActivityManager().getAllTopAppInfos();
            SceneUtils.queryMetisInt("AppInfoUtils", "getTopAppInfos is " + oplusAppInfoList);
            // Only the first entry's activityType is inspected; when it is 1 the answer is false
            // without comparing any package.
            if (oplusAppInfoList.get(0).activityType == 1) {
                SceneUtils.queryMetisValue("AppInfoUtils", "activityType: " + oplusAppInfoList.get(0).activityType);
                return false;
            }
        } catch (RemoteException e) {
            SceneUtils.updateMetisValue("AppInfoUtils", "failed to getTopAppInfos: " + e);
            return false;
        }
        // There is no windowingMode test here: any entry with displayId 0 and the package counts,
        // e.g. one in mode 120 gives true.
        for (OplusAppInfo oplusAppInfo : oplusAppInfoList) {
            if (oplusAppInfo.displayId == 0 && Intrinsics.areEqual(oplusAppInfo.appInfo.packageName, packageName)) {
                return true;
            }
        }
        return false;
    }

    public static final boolean isPackageOnSecondaryDisplay(String packageName) {
        List<OplusAppInfo> oplusAppInfoList;
        try {
            oplusAppInfoList = new OplusActivityManager().getAllTopAppInfos();
            SceneUtils.queryMetisInt("AppInfoUtils", "getTopAppInfos is " + oplusAppInfoList);
        } catch (RemoteException e) {
            SceneUtils.updateMetisValue("AppInfoUtils", "failed to getTopAppInfos: " + e);
            return false;
        }
        // A single-entry list returns false at once, so a match needs at least two entries.
        if (oplusAppInfoList.size() == 1) {
            return false;
        }
        for (OplusAppInfo oplusAppInfo : oplusAppInfoList) {
            if (oplusAppInfo.displayId != 0 && Intrinsics.areEqual(oplusAppInfo.appInfo.packageName, packageName)) {
                return true;
            }
        }
        return false;
    }

    public static final boolean isPackageFullScreen(String pkgName) {
        List<OplusAppInfo> oplusAppInfoList = null;
        try {
            oplusAppInfoList = new OplusActivityManager().getAllTopAppInfos();
            SceneUtils.queryMetisValue("AppInfoUtils", "getTopAppInfos is " + oplusAppInfoList);
        } catch (RemoteException e) {
            SceneUtils.updateMetisValue("AppInfoUtils", "failed to getTopAppInfos: " + e);
        }
        if (oplusAppInfoList != null) {
            for (OplusAppInfo oplusAppInfo : oplusAppInfoList) {
                if (Intrinsics.areEqual(oplusAppInfo.appInfo.packageName, pkgName)) {
                    // any matching task outside full screen on the main display fails the check
                    if (oplusAppInfo.windowingMode != 1 && oplusAppInfo.windowingMode != 120 || oplusAppInfo.displayId != 0) {
                        return false;
                    }
                }
            }
        }
        // Reached when no entry for pkgName failed, which includes a package with no entries, an
        // empty list and a failed remote call.
        return true;
    }

    /**
     * True only when the first entry with displayId 0 and windowingMode 1 carries an extension
     * bundle with isTaskEmbedded true and launchScenario 1.
     */
    public static final boolean isTaskEmbedded() {
        List<OplusAppInfo> oplusAppInfoList = null;
        try {
            oplusAppInfoList = new OplusActivityManager().getAllTopAppInfos();
            SceneUtils.queryMetisValue("AppInfoUtils", "getTopAppInfos is " + oplusAppInfoList);
        } catch (RemoteException e) {
            SceneUtils.updateMetisValue("AppInfoUtils", "failed to getTopAppInfos: " + e);
        }
        OplusAppInfo appInfo = null;

        if (oplusAppInfoList != null) {
            // Same first-match rule as the other lookups; appInfo stays null when nothing matches.
            Iterator iterator = oplusAppInfoList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object next = iterator.next();
                if (((OplusAppInfo) next).displayId == 0 && ((OplusAppInfo) next).windowingMode == 1) {
                    appInfo = (OplusAppInfo) next;
                    break;
                }
            }
        }

        // Without a matching entry or bundle, both values are null, are passed to SceneUtils as
        // null, and the result is false.
        BaseBundle bundle = appInfo != null ? appInfo.extension : null;
        // BaseBundle returns false and 0 for absent keys, so a bundle missing them also yields
        // false, e.g. launchScenario 0 fails the == 1 test.
        Boolean isTaskEmbedded = bundle != null ? bundle.getBoolean("isTaskEmbedded") : null;
        Integer launchScenario = bundle != null ? Integer.valueOf(bundle.getInt("launchScenario")) : null;
        SceneUtils.queryMetisInt("AppInfoUtils", "isTaskEmbedded：" + isTaskEmbedded + " , launchScenario：" + launchScenario);
        // areEqual against true treats a null flag as false, and the null check stops
        // launchScenario from being unboxed when null.
        return Intrinsics.areEqual(isTaskEmbedded, true) && launchScenario != null && launchScenario.intValue() == 1;
    }
}
