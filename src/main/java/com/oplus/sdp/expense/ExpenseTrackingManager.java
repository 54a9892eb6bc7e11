package com.oplus.sdp.expense;

import android.content.Context;
import android.content.pm.PackageManager;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Expense tracking memory of the AI memory app. It is supported only where the memory share
 * provider is installed; expenseTrackingEnabled follows the user's switch on such a device.
 */
public final class ExpenseTrackingManager {
    public static final ExpenseTrackingManager INSTANCE = new ExpenseTrackingManager();

    private static final String TAG = "ExpenseTrackingManager";
    private static final String MEMORY_SHARE_AUTHORITY = "com.oplus.sceneservice.provider.memory_share";

    public static volatile boolean expenseTrackingEnabled;

    private ExpenseTrackingManager() {
    }

    /**
     * True when the memory share provider that publishes the expense memory exists on the device.
     */
    public static boolean isSupported() {
        Context context = SdpApplication.appContext;
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        return packageManager != null && packageManager.resolveContentProvider(MEMORY_SHARE_AUTHORITY, 0) != null;
    }

    /**
     * Called when the switch turns on on a supported device.
     */
    public void init() {
        SceneUtils.queryMetisValue(TAG, "init, expenseTrackingEnabled=" + expenseTrackingEnabled);
    }
}
